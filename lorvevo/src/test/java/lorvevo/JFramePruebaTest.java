/*
 * Drives the window end to end against a simulated controller. A separate connection first writes
 * a known channel and event, and the window must show them after it connects. One spinner and one
 * event panel are then edited and sent, and a fresh read must return both the edits and the
 * earlier values.
 */
package lorvevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

import draroren.communication.ComunicacionSerial;
import draroren.communication.ControladorSimulado;
import draroren.communication.memoriaControlador;

// Prueba la ventana contra el controlador simulado de stubs/
public class JFramePruebaTest {

    @Rule
    public ControladorSimulado controlador = new ControladorSimulado("ttyVentana");
    JFramePrueba ventana;

    static int[] evento(memoriaControlador m, int preset, int nivel, int boton, int evento) {
        return m.getMemoryPreset()[preset].getNiveles()[nivel].getBotones()[boton].getValor()[evento];
    }

    @Test
    public void conectaMuestraYEnviaLaMemoria() throws Exception {
        // Deja en el controlador un canal y un evento distintos de los iniciales
        ComunicacionSerial previa = new ComunicacionSerial(null);
        assertTrue(previa.setPortName(controlador.ruta));
        memoriaControlador inicial = previa.sendInitMessage();
        inicial.setMidiChannel(5);
        evento(inicial, 0, 1, 2, 1)[0] = 4;
        evento(inicial, 0, 1, 2, 1)[1] = 20;
        evento(inicial, 0, 1, 2, 1)[2] = 30;
        assertTrue(previa.setNewMemory(inicial));
        // Closed before the window opens the same port.
        previa.close();

        SwingUtilities.invokeAndWait(() -> {
            ventana = new JFramePrueba();
            // The simulated port is a file path under target/, which getPorts need not list, so it
            // is added by hand.
            ventana.jcmbPuerto.addItem(controlador.ruta);
            ventana.jcmbPuerto.setSelectedItem(controlador.ruta);
            ventana.setVisible(true);
            // doClick runs the handler synchronously inside invokeAndWait, so the assertions below
            // see the loaded memory.
            ventana.jbtnConectar.doClick();
        });
        assertEquals(5, ventana.jspnMemoria[0].getValue());
        assertEquals(127, ventana.jspnMemoria[4].getValue());
        assertEquals(3, ventana.jspnMemoria[8].getValue());
        LorveVoSeleccion cc = ventana.jpnlEventos[0][1][2][1];
        assertArrayEquals(new int[] {4, 20, 30}, new int[] {cc.getEvento(), cc.getParam1(), cc.getParam2()});
        assertTrue(ventana.jbtnEnviar.isEnabled());

        SwingUtilities.invokeAndWait(() -> {
            ventana.jspnMemoria[3].setValue(2);
            ventana.jpnlEventos[2][1][3][2].setEventCombo(3, 64, 0, 0);
            ventana.jbtnEnviar.doClick();
        });
        memoriaControlador leida = ventana.comunicacion.sendInitMessage();
        SwingUtilities.invokeAndWait(() -> ventana.dispose());
        ventana.comunicacion.close();
        assertEquals(2, leida.getMinPC());
        assertEquals(5, leida.getMidiChannel());
        assertArrayEquals(new int[] {3, 64, 0, 0}, evento(leida, 2, 1, 3, 2));
        // Param 3 was left at its initial 0, and the window's resend must keep the whole event
        // unchanged.
        assertArrayEquals(new int[] {4, 20, 30, 0}, evento(leida, 0, 1, 2, 1));
    }
}
