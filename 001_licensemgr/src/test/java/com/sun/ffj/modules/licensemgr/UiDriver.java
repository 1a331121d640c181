package com.sun.ffj.modules.licensemgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.openide.LifecycleManager;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.NbBundle;

/**
 * Drives the modules' windows the way a user would: finds the showing windows and their
 * components, types into fields and clicks buttons on the event thread.
 */
public final class UiDriver {

    private static final long TIMEOUT_MS = 20000;

    private UiDriver() {
    }

    /**
     * Starts the program the way the IDE does for the licensable brand f4j_ee: a fresh user dir
     * (the platform's netbeans.user) and install dir (netbeans.home), with the serial file
     * system/serial.dat in the user dir holding the given line, or no serial file for null.
     * @return the user dir
     */
    public static File startIde(String serialLine) throws IOException {
        File root = Files.createTempDirectory("ide").toFile();
        File userDir = new File(root, "user");
        File home = new File(root, "ide/platform");
        home.mkdirs();
        new File(userDir, "system").mkdirs();
        System.setProperty("netbeans.user", userDir.getPath());
        System.setProperty("netbeans.home", home.getPath());
        if (serialLine != null) {
            writeSerialFile(userDir, serialLine);
        }
        NbBundle.setBranding("f4j_ee");
        return userDir;
    }

    public static void writeSerialFile(File userDir, String serialLine) throws IOException {
        Files.write(new File(userDir, "system/serial.dat").toPath(), (serialLine + "\n").getBytes("UTF-8"));
    }

    /** @return the action of this class that the modules' layers put in the Help menu */
    public static <T> T helpMenuAction(Class<T> type) throws Exception {
        FileObject entry = FileUtil.getConfigFile("Menu/Help/" + type.getName().replace('.', '-') + ".instance");
        if (entry == null) {
            throw new AssertionError("the Help menu has no " + type.getSimpleName());
        }
        return type.cast(DataObject.find(entry).getLookup().lookup(InstanceCookie.class).instanceCreate());
    }

    /** Runs a call that blocks on a modal dialog on its own thread, as the IDE's threads do. */
    public static Thread inBackground(Runnable call) {
        Thread thread = new Thread(call, "user action");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public static void awaitEnd(Thread thread) throws InterruptedException {
        thread.join(TIMEOUT_MS);
        if (thread.isAlive()) {
            throw new AssertionError(thread.getName() + " still blocks");
        }
    }

    /** Waits for a showing window that holds a component of the type that passes the test. */
    public static <T extends Component> T await(Class<T> type, Predicate<T> test) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    T match = window.isShowing() ? find(window, type, test) : null;
                    if (match != null) {
                        return match;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window shows a " + type.getSimpleName() + " as expected");
    }

    /** Waits for a showing label or text component whose text holds the part. */
    public static Component awaitText(String part) throws Exception {
        return await(Component.class, c -> c instanceof JLabel && String.valueOf(((JLabel) c).getText()).contains(part)
                || c instanceof JTextComponent && ((JTextComponent) c).getText().contains(part));
    }

    /** Waits for the showing button with this text. */
    public static AbstractButton awaitButton(String text) throws Exception {
        return await(AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** @return the first component in the tree that has the type and passes the test, or null */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        List<T> all = findAll(root, type);
        for (T each : all) {
            if (test.test(each)) {
                return each;
            }
        }
        return null;
    }

    /** @return the components of the type in the tree, in the order they were added */
    public static <T extends Component> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /** Clicks later on the event thread, so a modal dialog that the click opens can't block us. */
    public static void click(AbstractButton button) throws Exception {
        EventQueue.invokeLater(button::doClick);
        onEdt(() -> null);
    }

    public static void type(JTextComponent field, String text) throws Exception {
        onEdt(() -> {
            field.setText(text);
            return null;
        });
    }

    public static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** @return the window that holds the component */
    public static Window windowOf(Component component) {
        return component instanceof Window ? (Window) component
                : javax.swing.SwingUtilities.getWindowAncestor(component);
    }

    /** Takes the place of the platform's lifecycle manager, so that an exit is recorded, not done. */
    public static final class RecordingLifecycleManager extends LifecycleManager {

        public static volatile int exits;

        public void saveAll() {
        }

        public synchronized void exit() {
            exits++;
            notifyAll();
        }

        /** @return the number of exits once the expected one came, or as they stand after the wait */
        public static int awaitExits(int expected) throws InterruptedException {
            LifecycleManager manager = LifecycleManager.getDefault();
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            synchronized (manager) {
                while (exits < expected && System.currentTimeMillis() < end) {
                    manager.wait(100);
                }
            }
            return exits;
        }
    }
}
