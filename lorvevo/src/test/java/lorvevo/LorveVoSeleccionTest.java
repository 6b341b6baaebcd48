package lorvevo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JComboBox;

import org.junit.Test;

public class LorveVoSeleccionTest {

    LorveVoSeleccion panel = new LorveVoSeleccion();

    // Carga el evento y comprueba el indice del combo, los valores devueltos y los combos de parametros visibles
    void compruebaEvento(int evento, int indice, int[] devueltos, boolean... visibles) {
        panel.setEventCombo(evento, 5, 6, 7);
        Component[] combos = panel.getComponents();
        assertEquals(indice, ((JComboBox<?>) combos[0]).getSelectedIndex());
        assertArrayEquals(devueltos, new int[] {panel.getEvento(), panel.getParam1(), panel.getParam2(), panel.getParam3()});
        for (int n = 0; n < 3; n++) {
            assertEquals("parametro " + (n + 1), visibles[n], combos[n + 1].isVisible());
        }
    }

    @Test
    public void cargaYDevuelveCadaEvento() {
        compruebaEvento(6, 5, new int[] {6, 0, 0, 0}, false, false, false);  // Cambiar Nivel
        compruebaEvento(4, 4, new int[] {4, 5, 6, 0}, true, true, false);    // CC Fijo
        compruebaEvento(3, 3, new int[] {3, 5, 0, 0}, true, false, false);   // PC Fijo
    }
}
