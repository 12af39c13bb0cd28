package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import Main.MOMidlet;

/**
 * Chat screen: the chat messages with the border animation, the commands
 * that open MOMidlet's forms, and the canvas form made of the form items
 */
public final class ChatCanvas extends Canvas implements Runnable,
        CommandListener {

    // Static members
    /**
     * Id of the game and extension of its config file (GameConfig.fileName)
     */
    public static String gameId = "chat";
    public static String fileExtension = "txt";

    /**
     * Error, allowed symbols lead-in and names of the symbol sets, from the
     * config file
     */
    public static String[] messages = null;
    /**
     * UI strings, from the config file
     */
    public static String[] texts = null;

    /**
     * Argument of the action 61
     */
    public static String actionArgument = null;

    /**
     * Ids of the chat commands that MOMidlet dispatches
     */
    public static final int SEND = 1;
    public static final int NICKNAME = 2;

    /**
     * Record store of the settings, the font pack and the form description
     */
    public static final String STORE = "settings";
    public static final String FONT = "font.pak";
    public static final String FORM = "form.bin";

    /**
     * Images the form items draw
     */
    private static final int[] IMAGE_IDS = { 20, 34, 35, 45, 47, 48, 49, 50 };

    /**
     * Space around the form items
     */
    private static final int GAP = 4;

    /**
     * Saved clips
     */
    private static Vector clips = new Vector();

    // Variables
    public MOMidlet midlet;

    /**
     * Field configuration of the next MOMidlet form, and whether it is a free
     * chat message
     */
    public FieldConfig config = null;
    public boolean noConfig = false;

    public Image[] images = new Image[51];

    /**
     * Keys, as the form items read them
     */
    public boolean upPressed, downPressed, leftPressed, rightPressed,
            selectPressed, cancelPressed;

    /**
     * Author of the messages
     */
    public String nickname;

    /**
     * What the canvas form kept when it was submitted
     */
    public byte[] formData = new byte[0];

    public ScrollBuffer chat;
    public GradientAnimator border;

    /**
     * Items of the canvas form, null while it is closed; the marked one and
     * the scrolling
     */
    public Vector form = null;
    public int markedItem = 0;
    public int formScroll = 0;

    public Command writeCommand, nicknameCommand, formCommand, exitCommand,
            backCommand;

    public ChatCanvas(MOMidlet midlet) {
        this.midlet = midlet;
        try {
            Unpacker.openPack(GameConfig.fileName, 0);
            GameConfig.read(Unpacker.readCurrent());

            for (int i = 0; i < IMAGE_IDS.length; ++i) {
                images[IMAGE_IDS[i]] = Image.createImage("/images/"
                        + IMAGE_IDS[i] + ".png");
            }
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL);
            SmileyMessage.init(Image.createImage("/smileys.png"),
                    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                            Font.SIZE_SMALL), font, font, getWidth() - 4);

            // the font pack: metrics, then the glyph image
            Unpacker.openPack(FONT, 0);
            Unpacker.readEntry(0, true);
            byte[] metrics = Unpacker.currentPack.entry;
            Unpacker.readEntry(1, true);
            TextRenderer.font = new BitmapFont(0, metrics,
                    Unpacker.currentPack.entry, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        chat = new ScrollBuffer(32, getWidth() - 4, getHeight() - 4,
                SmileyMessage.textFont.getHeight());
        border = new GradientAnimator(this, getWidth(), getHeight(),
                0xFF4080FF, 0xFF000000, 16, getWidth() + getHeight(), false);

        // reads the settings that save() kept
        nickname = texts[10];
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, false);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(
                    rs.getRecord(1)));
            rs.closeRecordStore();
            nickname = in.readUTF();
            formData = new byte[in.readShort()];
            in.readFully(formData);
        } catch (Exception e) {
            // nothing kept yet
        }

        writeCommand = new Command(texts[0], Command.SCREEN, 1);
        nicknameCommand = new Command(texts[1], Command.SCREEN, 2);
        formCommand = new Command(texts[2], Command.SCREEN, 3);
        exitCommand = new Command(texts[3], Command.EXIT, 4);
        backCommand = new Command(texts[6], Command.BACK, 1);
        addCommand(writeCommand);
        addCommand(nicknameCommand);
        addCommand(formCommand);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    /**
     * Starts the thread of the border animation; it ends when the host
     * interrupts the MIDlet's threads
     */
    public void start() {
        new Thread(this).start();
    }

    public void run() {
        try {
            while (true) {
                border.advance(getWidth(), getHeight());
                repaint();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
        }
    }

    public void refresh() {
        repaint();
    }

    public void handleEvent(int event) {
        refresh();
    }

    /**
     * Handler of the chat screen's commands
     */
    public void commandAction(Command c, Displayable d) {
        if (c == writeCommand) {
            noConfig = true;
            config = new FieldConfig(texts[4], "", 0, TextField.ANY, 32);
            midlet.showChatMessageForm(texts[4], new String[] { texts[5] },
                    new int[] { SEND }, texts[6]);
        } else if (c == nicknameCommand) {
            // latin letters and digits
            noConfig = false;
            config = new FieldConfig(texts[8], nickname, 16, TextField.ANY,
                    1 | 2);
            midlet.showForm(texts[1], texts[7], texts[6], NICKNAME);
        } else if (c == formCommand) {
            openForm();
        } else if (c == backCommand) {
            cancelPressed = true;
            formKeys();
        } else if (c == exitCommand) {
            midlet.quit();
        }
        repaint();
    }

    /**
     * Carries out the action chosen in a MOMidlet form, with the value in
     * config
     */
    public void dispatchCommand(int id) {
        if (id == SEND) {
            chat.addEntry(new SmileyMessage(nickname, texts[9], 0xFFCC00,
                    config.text, 0xFFFFFF));
        } else if (id == NICKNAME) {
            nickname = config.text;
        }
        refresh();
    }

    /**
     * Keeps the settings in the record store
     */
    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(nickname);
            out.writeShort(formData.length);
            out.write(formData);
            byte[] record = bytes.toByteArray();

            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(record, 0, record.length);
            } else {
                rs.setRecord(1, record, 0, record.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("=>\t ChatCanvas.save: " + e);
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (form == null) {
            // up shows the older messages
            if (action == UP) {
                chat.scrollForward(0);
            } else if (action == DOWN) {
                chat.scrollBack(0);
            }
        } else {
            upPressed = action == UP;
            downPressed = action == DOWN;
            leftPressed = action == LEFT;
            rightPressed = action == RIGHT;
            selectPressed = action == FIRE;
            formKeys();
        }
        repaint();
    }

    protected void paint(Graphics g) {
        TextRenderer.graphics = g;
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (form == null) {
            chat.paint(g, 2, 2);
        } else {
            int y = GAP - formScroll;
            for (int i = 0; i < form.size(); ++i) {
                FormItem item = (FormItem) form.elementAt(i);
                item.paint(g, GAP, y, 0);
                y += item.getExtent() + GAP;
            }
        }
        border.paint(g, 0, 0);
    }

    // The canvas form

    /**
     * Builds the form from its description and shows it
     */
    public void openForm() {
        Unpacker.openPack(FORM, 0);
        byte[] data = Unpacker.readCurrent();
        form = new Vector();
        for (int pos = 0; pos < data.length;) {
            FormItem item;
            switch (data[pos++]) {
            case 0:
                item = new TextItem(this);
                break;
            case 2:
                item = new ButtonField(this, null, 60);
                break;
            case 3:
                item = new CheckItem(this);
                break;
            case 4:
                item = new DateItem(this);
                break;
            case 5:
                item = new RadioField(this);
                break;
            case 6:
                item = new ListField(this);
                break;
            case 7:
                item = new ImageField(this, null);
                break;
            case 8:
                item = new SeparatorItem(this);
                break;
            default:
                item = new ValueField(this);
            }
            pos += item.load(data, pos);
            form.addElement(item);
        }
        formScroll = 0;
        markedItem = 0;
        mark(0);
        removeCommand(formCommand);
        addCommand(backCommand);
    }

    private void closeForm() {
        form = null;
        removeCommand(backCommand);
        addCommand(formCommand);
    }

    /**
     * Hands the pressed key to the marked item, or moves the mark
     */
    private void formKeys() {
        FormItem item = (FormItem) form.elementAt(markedItem);
        if (item.pending) {
            item.handleKeys();
        } else if (selectPressed) {
            item.select();
        } else if (cancelPressed) {
            closeForm();
        } else if ((upPressed || downPressed) && !item.scroll()) {
            int step = upPressed ? -1 : 1;
            for (int i = markedItem + step; i >= 0 && i < form.size(); i += step) {
                if (((FormItem) form.elementAt(i)).focusable) {
                    mark(i);
                    break;
                }
            }
        }
        upPressed = downPressed = leftPressed = rightPressed = false;
        selectPressed = cancelPressed = false;
    }

    /**
     * Marks the item and scrolls the form so that it shows
     */
    private void mark(int index) {
        ((FormItem) form.elementAt(markedItem)).marked = false;
        markedItem = index;
        FormItem item = (FormItem) form.elementAt(index);
        item.marked = true;
        int top = GAP;
        for (int i = 0; i < index; ++i) {
            top += ((FormItem) form.elementAt(i)).getExtent() + GAP;
        }
        formScroll = Math.min(max(formScroll, top + item.getExtent() + GAP
                - getHeight()), top - GAP);
    }

    /**
     * Submits the form: keeps what each item saves (after the argument, for
     * the action 61) with the settings
     */
    public void performAction(int action) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            if (action == 61) {
                out.writeUTF(actionArgument);
            }
            byte[] buf = new byte[4];
            for (int i = 0; i < form.size(); ++i) {
                out.write(buf, 0, ((FormItem) form.elementAt(i)).save(buf, 0));
            }
            formData = bytes.toByteArray();
        } catch (Exception e) {
            System.out.println("=>\t ChatCanvas.performAction: " + e);
        }
        save();
        closeForm();
    }

    public static void setActionArgument(String argument) {
        actionArgument = argument;
    }

    // Drawing helpers of the form items

    public static void drawFrame(Graphics g, int color, int x, int y, int w,
            int h) {
        g.setColor(color);
        g.drawRect(x, y, w, h);
    }

    /**
     * Box of a field, brighter when marked
     */
    public void drawFrame(Graphics g, boolean marked, int style, int x, int y,
            int w, int h, int anchor) {
        x = TextRenderer.align(x, w, anchor, 1, 8);
        y = TextRenderer.align(y, h, anchor, 2, 32);
        g.setColor(0x202040);
        g.fillRect(x, y, w, h);
        drawFrame(g, marked ? 0xFFFFFF : 0x808080, x, y, w, h);
    }

    /**
     * Editing cursor: marks above and below the edited part centred at x
     */
    public void drawCursor(Graphics g, int x, int y, int h, int mode) {
        g.setColor(0xFF8800);
        g.fillTriangle(x - 3, y + 3, x + 3, y + 3, x, y);
        g.fillTriangle(x - 3, y + h - 4, x + 3, y + h - 4, x, y + h - 1);
    }

    public void drawSeparator(Graphics g, int x, int y, int w, int anchor) {
        x = TextRenderer.align(x, w, anchor, 1, 8);
        g.setColor(0x808080);
        g.drawLine(x, y + 1, x + w, y + 1);
        g.setColor(0x404040);
        g.drawLine(x, y + 2, x + w, y + 2);
    }

    /**
     * Lays the color over the rectangle, translucent so that what is under
     * it stays readable
     */
    public static void fillRectangle(Graphics g, int color, int x, int y,
            int w, int h) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; ++i) {
            pixels[i] = 0x40000000 | color;
        }
        g.drawImage(Image.createRGBImage(pixels, w, h, true), x, y, 0);
    }

    /**
     * Draws the image stretched to w x h: its left and right parts as they
     * are, its middle part (from left on, middle wide) repeated between them
     */
    public static void drawStretched(Graphics g, Image image, int x, int y,
            int w, int h, int left, int middle, int right, int anchor) {
        saveClip(g);
        g.clipRect(x, y, w, h);
        int iw = image.getWidth(), ih = image.getHeight();
        for (int ty = y; ty < y + h; ty += ih) {
            g.drawRegion(image, 0, 0, left, ih, 0, x, ty, 0);
            for (int tx = x + left; tx < x + w - right; tx += middle) {
                g.drawRegion(image, left, 0, middle, ih, 0, tx, ty, 0);
            }
            g.drawRegion(image, iw - right, 0, right, ih, 0, x + w - right,
                    ty, 0);
        }
        restoreClip(g);
    }

    public static void saveClip(Graphics g) {
        clips.addElement(new int[] { g.getClipX(), g.getClipY(),
                g.getClipWidth(), g.getClipHeight() });
    }

    public static void restoreClip(Graphics g) {
        int[] c = (int[]) clips.lastElement();
        clips.removeElementAt(clips.size() - 1);
        g.setClip(c[0], c[1], c[2], c[3]);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /**
     * Writes two bytes, big-endian, as DataReader.readShort reads them
     */
    public static void writeShort(byte[] buf, int pos, int value) {
        buf[pos] = (byte) (value >> 8);
        buf[pos + 1] = (byte) value;
    }
}
