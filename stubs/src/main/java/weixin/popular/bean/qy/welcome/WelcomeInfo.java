// Stand-in for the weixin-popular class weixin.popular.bean.qy.welcome.WelcomeInfo, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.welcome;

/**
 * Body of externalcontact/send_welcome_msg.
 */
public class WelcomeInfo {

    private String welcome_code;

    private Text text;

    public String getWelcome_code() {
        return welcome_code;
    }

    public void setWelcome_code(String welcome_code) {
        this.welcome_code = welcome_code;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public static class Text {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
