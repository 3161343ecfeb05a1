package cc.mirifen.common.form;

import java.io.Serializable;

public class ApiBaseForm implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userTerminal;
    /**
     * Stays 0 until either setter runs.
     */
    private int platform;

    public int getUserTerminal() {
        return userTerminal;
    }

    public void setUserTerminal(int userTerminal) {
        this.userTerminal = userTerminal;
        // Also copies the terminal into platform, so calling setUserTerminal after setPlatform
        // discards the earlier platform value; call setPlatform last to keep a different one.
        this.platform = userTerminal;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

}
