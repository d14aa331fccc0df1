/*
 * An immutable pair of strings posted on EventBus. Subscribers tell commands from progress updates
 * by msg, and content is empty for plain commands such as "pause song".
 */
package obvevex.audio.sound.effect.equalizer.model;

/**
 * An EventBus message of MediaPlayerService: a command name, or for progress the duration in ms
 * as msg and the position in ms as content.
 */
public class VB_EvenBusService {
    private final String msg;
    private final String content;

    public VB_EvenBusService(String msg, String content) {
        this.msg = msg;
        this.content = content;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getContent() {
        return this.content;
    }
}
