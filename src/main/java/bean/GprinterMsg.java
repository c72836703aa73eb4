package bean;

/**
 * EventBus event about a printer: JBPrintUtils posts GprinterMsg(2, id) when the printer in slot
 * id could not be reached.
 */
public class GprinterMsg {
    private int state;
    private int id;

    public GprinterMsg(int state, int id) {
        this.state = state;
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }
}
