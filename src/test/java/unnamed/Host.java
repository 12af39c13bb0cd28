package unnamed;

import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import Main.MOMidlet;

/**
 * Starts the MIDlet in MicroEmulator's Headless mode and drives it as a user
 * would: keys and commands go through the host's event thread, as paint does
 */
final class Host {
    final MOMidlet midlet;
    final ChatCanvas chat;

    Host() throws InterruptedException {
        // With the system class loader the MIDlet's classes are the test's own, so the cast below
        // and the shared static fields work.
        Headless.main(new String[] { "--usesystemclassloader", "Main.MOMidlet" });
        midlet = (MOMidlet) MIDletBridge.getCurrentMIDlet();
        chat = midlet.chatCanvas;
        waitFor(chat);
    }

    /** Runs the action on the host's event thread and waits for it */
    void serially(Runnable action) throws InterruptedException {
        // A one-element array lets the lambda set the flag.
        final boolean[] done = { false };
        midlet.display.callSerially(() -> {
            action.run();
            synchronized (done) {
                done[0] = true;
                done.notifyAll();
            }
        });
        synchronized (done) {
            // This waits at most 20 × 100 ms and then returns without error; checking done first
            // covers an action that finished before the wait.
            for (int i = 0; i < 20 && !done[0]; i++) {
                done.wait(100);
            }
        }
    }

    /** Waits until the screen shows */
    void waitFor(Displayable screen) throws InterruptedException {
        // It waits up to 200 × 10 ms, then the assertion fails and names the current screen.
        for (int i = 0; i < 200 && midlet.display.getCurrent() != screen; i++) {
            Thread.sleep(10);
        }
        assertSame(screen, midlet.display.getCurrent());
    }

    void key(int gameAction) throws InterruptedException {
        // keyPressed takes key codes, so the game action is mapped through this canvas's own
        // table.
        serially(() -> chat.keyPressed(chat.getKeyCode(gameAction)));
    }

    /** Chooses a command of the chat screen */
    void choose(Command command) throws InterruptedException {
        serially(() -> chat.commandAction(command, chat));
    }

    /** Chooses a chat screen command and waits for the form it opens */
    void open(Command command) throws InterruptedException {
        choose(command);
        waitFor(midlet.form);
    }

    /** Enters the text in the open form and chooses the command there */
    void enter(String text, Command command) throws InterruptedException {
        serially(() -> {
            // Text and command go in one serial call so the command reads the new text.
            midlet.inputField.setString(text);
            midlet.commandAction(command, midlet.form);
        });
    }

    /** Enters the text and chooses the form's first action */
    void enter(String text) throws InterruptedException {
        // This falls back to a plain OK command when the form lists none.
        enter(text, midlet.commands != null ? midlet.commands[0]
                : new Command("OK", Command.OK, 0));
    }

    void write(String message) throws InterruptedException {
        open(chat.writeCommand);
        // This does not wait for the chat; callers do.
        enter(message);
    }
}
