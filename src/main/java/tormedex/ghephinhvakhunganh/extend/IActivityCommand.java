/*
 * Defines how an activity passes a numbered command with loose arguments to its fragment.
 */
package tormedex.ghephinhvakhunganh.extend;

import java.io.IOException;

/**
 * A command sent from an activity to its fragment, with the command's own arguments.
 */
public interface IActivityCommand {
    /**
     * Each command number decides how many arguments of which types it needs; an IOException goes
     * back to the sender.
     */
    void onCommandReceived(int command, Object... args) throws IOException;
}
