package bean;

/**
 * EventBus event posted after a label was sent to the printer.
 */
public class PrintMsg {
    private String msg;

    public PrintMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
