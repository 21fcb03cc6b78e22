/*
 * Holds one alert record: its id, name, type, asset name, message, send and receive times, and
 * status. All fields are set only by the constructor and read through getters, with no setters.
 */
package pojo;

public class PojoAlert {
        private String alert_name;
        private String alert_type;
        private String asset_name;
        private String message;
        private String received_at;
        private String sent_at;
        private String alert_id;
        private String  status;

        /**
         * Arguments are positional strings and alert_id comes first, unlike the field order, so
         * two swapped arguments still compile and are stored in the wrong fields.
         */
        public PojoAlert(String alert_id, String alert_name, String alert_type, String  asset_name, String message, String received_at, String sent_at, String  status) {
            this.alert_name = alert_name;
            this.alert_type = alert_type;
            this.asset_name = asset_name;
            this.message = message;
            this.received_at = received_at;
            this.sent_at = sent_at;
            this.alert_id = alert_id;
            this.status = status;
        }

        public String getAlert_name() {
            return alert_name;
        }

        public String getAlert_type() {
            return alert_type;
        }

        public String getAsset_name() {
            return asset_name;
        }

    public String getMessage() {
            return message;
        }

        public String getReceived_at() {
            return received_at;
        }

        public String getSent_at() {
            return sent_at;
        }

         public String getAlert_id() {
            return alert_id;
        }

        public String getStatus() {
            return status;
        }

}
