/*
 * Checks that the older ComunicacionSerial turns a failed exchange into null. The port opens
 * against the simulated controller and is then closed, so sendInitMessage must return null when
 * the write fails.
 */
package draroren.commnunication;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;

import draroren.communication.ControladorSimulado;

// Prueba la copia anterior de la comunicacion contra el controlador simulado de stubs/
public class ComunicacionSerialTest {

    @Rule
    public ControladorSimulado controlador = new ControladorSimulado("ttyCopia");

    @Test
    public void errorDelPuertoAlLeerLaMemoria() throws Exception {
        ComunicacionSerial comunicacion = new ComunicacionSerial();
        assertTrue(comunicacion.setPortName(controlador.ruta));
        comunicacion.sp.closePort();
        assertNull(comunicacion.sendInitMessage());
    }
}
