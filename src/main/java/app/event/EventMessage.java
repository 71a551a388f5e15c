/*
 * Mutable pair of an untyped payload and a string type tag, built by EventBusPoster and
 * PermissionHelper; receivers check the tag before casting the payload.
 */
package app.event;

/*
 *  消息传递
 */

public class EventMessage {
    private Object message;
    private String msgType;

    public EventMessage(Object message, String msgType) {
        this.message = message;
        this.msgType = msgType;
    }

    public Object getMessage() {
        return message;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
