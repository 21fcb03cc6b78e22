package alderia;

public class GtNoticeResponse {
}
