package Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.ChatCanvas;
import unnamed.GameConfig;

/**
 * 
 * MIDlet class of the application
 * 
 */
public class MOMidlet extends MIDlet implements CommandListener {

    // Variables
    /**
     * Screen controller class
     */
    public Display display = null;

    /**
     * Display class
     */
    public ChatCanvas chatCanvas = null;

    /**
     * Current form class
     */
    public Form form = null;

    /**
     * Input field
     */
    public TextField inputField = null;

    /**
     * Status field
     */
    public StringItem statusItem = null;

    /**
     * Field flags
     */
    public int inputFlags = 0;

    /**
     * Selected item
     */
    public int selectedIndex = -1;

    /**
     * Command list of the field
     */
    public Command[] commands = null;

    /**
     * Commands indexes
     */
    public int[] commandIds = null;

    /**
     * The canvas is created, shown and started here rather than in startApp, which stays empty, so
     * a resume after pauseApp does not start the chat a second time.
     */
    public MOMidlet() {
        display = Display.getDisplay(this);
        chatCanvas = new ChatCanvas(this);
        display.setCurrent(chatCanvas);

        // starts the chat
        chatCanvas.start();
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    /**
     * Handler of application's exit
     */
    public void destroyApp(boolean unconditional) {
        // Exit always goes through quit, so settings are saved before notifyDestroyed.
        quit();
    }

    /**
     * Shows form constructed by indicated parameter set
     * 
     * @param label Form title
     * @param cmdOk OK command label
     * @param cmdBack BACK command label
     * @param selectedIndex Selected index
     */
    public void showForm(String label, String cmdOk, String cmdBack,
            int selectedIndex) {

        // notes selected item
        this.selectedIndex = selectedIndex;

        // drops commands left from a chat message form
        commands = null;
        // With commands null, an OK in commandAction dispatches selectedIndex instead of searching
        // for a chat action.
        commandIds = null;

        chatCanvas.refresh();
        display = Display.getDisplay(this);

        // constructs new form
        form = new Form(label);

        // if there is no field configuration
        if (chatCanvas.noConfig) {
            // Without a configuration the field has an empty label and text, 255 chars and
            // constraints 0, and flag 32 lets any text pass checkAllowedSymbols.
            String chars = "";
            inputFlags = 32;
            inputField = new TextField(chars, chars, 255, 0);
            form.append(inputField);
        } else {
            // gets field maximum size
            int maxSize = (chatCanvas.config.maxLength > 0
                    ? chatCanvas.config.maxLength : 255);

            // gets field constraints
            int c = chatCanvas.config.constraints;

            // gets field flags
            inputFlags = chatCanvas.config.flags;

            // TextField throws IllegalArgumentException if the text is longer than maxSize or the
            // constraints are invalid; here that is only logged.
            try {
                inputField = new TextField(chatCanvas.config.label,
                        chatCanvas.config.text, maxSize, c);
            } catch (Exception e) {
                System.out.println("=>\t showForm, new TextField(...): " + e);
            }
            form.append(inputField);
        }

        // if this field doesn't allow any symbols
        if ((inputFlags & 32) != 32) {
            // prepares string with messages what symbols are allowed
            String s = ChatCanvas.messages[1] + " ";
            // flags
            int[] f = new int[] { 2, 1, 4, 8, 16 };

            // labels
            String[] l = new String[] { ChatCanvas.messages[2],
                    ChatCanvas.messages[3], ChatCanvas.messages[4],
                    ChatCanvas.messages[5], ChatCanvas.messages[6] };

            // number of set flags and counter of the gathered ones
            int flagsCount = 0;
            // Set flags are counted first so the last label can end with "." and the earlier ones
            // with "; ". Example: flags 2|4 give messages[1] + " " + messages[2] + "; " +
            // messages[4] + ".".
            int i = 0;

            // Counts allowed symbols flags
            for (i = 0; i < f.length; ++i) {
                if ((inputFlags & f[i]) == f[i]) {
                    ++flagsCount;
                }
            }

            // i is reused as the count of labels appended so far.
            i = 0;
            for (int j = 0; j < f.length; ++j) {
                // gathers allowed symbols messages
                if ((inputFlags & f[j]) == f[j]) {
                    ++i;
                    s = s + l[j];
                    if (i < flagsCount) {
                        s += "; ";
                    } else {
                        s += ".";
                    }
                }
            }
            // The status item exists only when flag 32 is clear, which is the only case where
            // checkAllowedSymbols can fail and commandAction writes to it.
            statusItem = new StringItem("", s);
            form.append(statusItem);
        }
        // adds form commands
        form.addCommand(new Command(cmdOk, Command.OK, 0));
        form.addCommand(new Command(cmdBack, Command.EXIT, 0));
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    /**
     * Shows form constructed by indicated parameter set
     * 
     * @param tip Form title
     * @param actions array of the actions
     * @param actionIds actions identificators
     * @param cmdBack BACK command label
     */
    public void showChatMessageForm(String tip, String[] actions,
            int[] actionIds, String cmdBack) {

        // initialises command list
        commands = new Command[actionIds.length];
        // commandIds runs parallel to commands, so actions needs at least actionIds.length
        // entries.
        this.commandIds = actionIds;

        for (int i = 0; i < commands.length; ++i) {
            // The action commands are of type OK, so commandAction treats each one as a submit and
            // then finds its index by matching against these instances.
            commands[i] = new Command(actions[i], Command.OK, 1);
        }

        chatCanvas.refresh();
        display = Display.getDisplay(this);

        // constructs new form
        form = new Form(tip);

        // if there is no field configuration
        if (chatCanvas.noConfig) {
            // Flag 32 means any text is accepted and no allowed-symbols line is shown.
            inputFlags = 32;
            inputField = new TextField(
                    chatCanvas.config.label,
                    chatCanvas.config.text,
                    255,
                    0);
            form.append(inputField);
        } else {
            // gets field maximum size
            int maxSize = (
                    chatCanvas.config.maxLength > 0)
                    ? chatCanvas.config.maxLength
                    : 255;

            // gets field constraints
            int c = chatCanvas.config.constraints;

            // gets field flags
            inputFlags = chatCanvas.config.flags;

            try {
                // constructs field with given parameters
                inputField = new TextField(
                        chatCanvas.config.label,
                        chatCanvas.config.text,
                        maxSize,
                        c);
            } catch (Exception e) {
                System.out.println(
                        "=>\t showChatMessageForm, new TextField(...): "
                        + e);
            }
            form.append(inputField);
        }

        // if this field doesn't allow any symbols
        if ((inputFlags & 32) != 32) {
            // prepares string with messages what symbols are allowed
            String s = ChatCanvas.messages[1] + " ";
            // flags
            int[] f = new int[] { 2, 1, 4, 8, 16 };

            // labels
            String[] l = new String[] { ChatCanvas.messages[2],
                    ChatCanvas.messages[3], ChatCanvas.messages[4],
                    ChatCanvas.messages[5], ChatCanvas.messages[6] };

            // number of set flags and counter of the gathered ones
            int flagsCount = 0;
            int i = 0;

            // Counts allowed symbols flags
            for (i = 0; i < f.length; ++i) {
                if ((inputFlags & f[i]) == f[i]) {
                    ++flagsCount;
                }
            }

            i = 0;
            for (int j = 0; j < f.length; ++j) {
                // gathers allowed symbols messages
                if ((inputFlags & f[j]) == f[j]) {
                    ++i;
                    s = s + l[j];
                    if (i < flagsCount) {
                        s += "; ";
                    } else {
                        s += ".";
                    }
                }
            }
            statusItem = new StringItem("", s);
            form.append(statusItem);
        }
        // Actions are added before the back command, in the order of actionIds.
        for (int i = 0; i < commands.length; ++i) {
            form.addCommand(commands[i]);
        }
        // adds form commands
        form.addCommand(new Command(cmdBack, Command.EXIT, 0));
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    /**
     * Handler for actions in current form
     * 
     * @param c Executed command
     * @param d Displayable
     */
    public void commandAction(Command c, Displayable d) {
        // if form's OK command selected and form isn't empty
        if (c.getCommandType() == Command.OK
                && inputField.getString() != null) {
            // if all symbols in input are allowed
            if (checkAllowedSymbols(inputField.getString(), inputFlags)) {
                // passes value to the field configuration & makes refresh
                chatCanvas.config.setValue(inputField.getString());
                // The canvas is shown again before the action is dispatched. The config is cleared
                // only after dispatch, so dispatchCommand still sees the value just set.
                display = Display.getDisplay(this);
                chatCanvas.refresh();
                display.setCurrent(chatCanvas);

                // executes selection
                if (commands != null) {
                    // selects action for chat
                    for (int i = 0; i < commands.length; ++i) {
                        // When no chat action matches c, nothing is dispatched but the lists are
                        // still cleared.
                        if (c.equals(commands[i])) {
                            chatCanvas.dispatchCommand(commandIds[i]);
                            break;
                        }
                    }
                    // Cleared so that a later OK without a chat message form falls back to
                    // selectedIndex.
                    commandIds = null;
                    commands = null;
                } else {
                    // execute action for other menu
                    chatCanvas.dispatchCommand(selectedIndex);
                }
                // delete working configuration
                chatCanvas.config = null;
            } else {
                // puts mistake message to the status string
                statusItem.setLabel(
                        ChatCanvas.messages[0]);
            }
        }

        // if form's Return(Back) command selected
        if (c.getCommandType() == Command.EXIT) {
            // returns to chat's display
            display = Display.getDisplay(this);
            // Back discards the entered text: config is dropped without setValue.
            chatCanvas.refresh();
            display.setCurrent(chatCanvas);

            // deletes current configuration
            chatCanvas.config = null;
        }
    }

    /**
     * Saves settings & terminates the app
     */
    public void quit() {
        // saves settings
        chatCanvas.save();
        // Settings are saved before the MIDlet reports itself destroyed.
        notifyDestroyed();
    }

    /**
     * Checks if entered string consists allowed symbols
     * 
     * @param chars String to check
     * @param flags Allowed symbols flags
     * @return positive or negative result
     */
    public static boolean checkAllowedSymbols(String chars, int flags) {
        // if any symbols are allowed
        if ((flags & 32)
                == 32) {
            // Flag 32 accepts any input, even when other bits are set.
            return true;
        }

        // Each char must belong to at least one enabled set. Bits 1, 2, 4, 8 and 16 select
        // GameConfig.strings[0] to [4]. An empty string passes, and with no set bit enabled any
        // non-empty string fails.
        for (int i = 0; i < chars.length(); ++i) {
            // if symbols of the first set are allowed
            boolean res = false;
            if ((flags & 1)
                    == 1) {
                for (int j = 0; j < GameConfig.strings[0].length(); ++j) {
                    if (chars.charAt(i) == GameConfig.strings[0].charAt(j)) {
                        res = true;
                        break;
                    }
                }
            }
            // Later sets are searched only if the char is not yet found.
            if (!res) {
                // if symbols of the second set are allowed
                if ((flags & 2)
                        == 2) {
                    for (int j = 0; j < GameConfig.strings[1].length(); ++j) {
                        if (chars.charAt(i) == GameConfig.strings[1].charAt(j)) {
                            res = true;
                            break;
                        }
                    }
                }
                if (!res) {
                    // if symbols of the third set are allowed
                    if ((flags & 4)
                            == 4) {
                        for (int j = 0; j < GameConfig.strings[2].length();
                                ++j) {
                            if (chars.charAt(i) == GameConfig.strings[2]
                                    .charAt(j)) {
                                res = true;
                                break;
                            }
                        }
                    }
                    if (!res) {
                        // if symbols of the fourth set are allowed
                        if ((flags & 8)
                                == 8) {
                            for (int j = 0; j < GameConfig.strings[3]
                                    .length(); ++j) {
                                if (chars.charAt(i) == GameConfig.strings[3]
                                        .charAt(j)) {
                                    res = true;
                                    break;
                                }
                            }
                        }
                        // if symbols of the fifth set are allowed
                        if (!res && (flags & 16)
                                == 16) {
                            for (int j = 0; j < GameConfig.strings[4]
                                    .length(); ++j) {
                                if (chars.charAt(i) == GameConfig.strings[4]
                                        .charAt(j)) {
                                    res = true;
                                    break;
                                }
                            }
                        }
                        // One char outside all enabled sets rejects the whole string.
                        if (!res) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
};
