package lorvevo;

import java.awt.EventQueue;

/**
 * Launcher class holding only the program entry point.
 */
public class LorveVo {

    public static void main(String[] args) {

        // Create and show the main form on the Event Dispatch Thread
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new JFramePrueba().setVisible(true);
            }
        });
    }
}
