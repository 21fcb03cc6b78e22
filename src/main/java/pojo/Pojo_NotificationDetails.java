/*
 * Holds one notification message and its metadata: ids, message type, sender, text, image, video,
 * gif, url and geopoint content, send and receive times, read status and a category name. It is
 * set only through the constructor and read through getters. notifyid and msg_typeid are ints, and
 * every other value is kept as a string.
 */
package pojo;

public class Pojo_NotificationDetails {
    private String sendertype;
    private String sender_id;
    private int receiver_id;
    private String geopoints;
    private String gifmsg;
    private String imagemsg;
    private String readstatus;
    private String receivedat;
    private String sentat;
    private String textmsg;
    private String url;
    private String videomsg;
    private String infotype;
    private int msg_typeid;
    private int notifyid;
    private String catenName;

    /**
     * Fifteen positional arguments, mostly strings, so callers must follow this exact order.
     * Swapping two string arguments, such as sentat and receivedat, still compiles but stores each
     * value in the other's field.
     */
    public Pojo_NotificationDetails(int notifyID, int msgTypeID, String infotype, String sendertype, String senderid, String textmsg, String imagemsg, String url, String videomsg, String gifmsg, String geopoints, String sentat, String receivedat, String readstatus,String catenName) {
        this.notifyid=notifyID;
        this.msg_typeid=msgTypeID;
        this.infotype=infotype;
        this.sendertype = sendertype;
        this.sender_id=senderid;
        this.receiver_id=receiver_id;
        this.textmsg=textmsg;
        this.imagemsg=imagemsg;
        this.url=url;
        this.videomsg=videomsg;
        this.gifmsg=gifmsg;
        this.geopoints=geopoints;
        this.sentat=sentat;
        this.receivedat=receivedat;
        this.readstatus=readstatus;
        this.catenName=catenName;

    }
    public String getCatenName(){
        return catenName;
    }
    public int getNotifyid() {
        return notifyid;
    }
    public int getMsg_typeid() {
        return msg_typeid;
    }
    public String getInfotype() {
        return infotype;
    }
    public String getSendertype() {
        return sendertype;
    }

    public String getSender_id() {
        return sender_id;
    }
    public int getReceiver_id() {
        return receiver_id;
    }

    public String getGeopoints() {
        return geopoints;
    }

    public String getGifmsg() {
        return gifmsg;
    }

    public String getImagemsg() {
        return imagemsg;
    }

    public String getReadstatus() {
        return readstatus;
    }

    public String getReceivedat() {
        return receivedat;
    }

    public String getSentat() {
        return sentat;
    }

    public String getTextmsg() {
        return textmsg;
    }

    public String getUrl() {
        return url;
    }

    public String getVideomsg() {
        return videomsg;
    }

}
