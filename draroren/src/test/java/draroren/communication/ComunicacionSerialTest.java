/*
 * Runs ComunicacionSerial against a simulated controller that ControladorSimulado starts for each
 * test, covering reading the memory, writing it back and opening a bad port. cabecera and eventos
 * flatten a memoriaControlador into wire order, nine header values then 432 event values, so two
 * memories compare with plain array equality.
 */
package draroren.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;

// Prueba la comunicacion contra el controlador simulado de stubs/
public class ComunicacionSerialTest {

    @Rule
    public ControladorSimulado controlador = new ControladorSimulado("ttyControlador");
    ComunicacionSerial comunicacion = new ComunicacionSerial(null);

    static int[] cabecera(memoriaControlador m) {
        return new int[] {m.getMidiChannel(), m.getMemoriaActiva(), m.getPCActivo(), m.getMinPC(), m.getMaxPC(),
            m.getNivelActivo(), m.getNroNiveles()[0], m.getNroNiveles()[1], m.getNroNiveles()[2]};
    }

    static int[] eventos(memoriaControlador m) {
        return Arrays.stream(m.getMemoryPreset()).flatMap(p -> Arrays.stream(p.getNiveles()))
            .flatMap(n -> Arrays.stream(n.getBotones())).flatMap(b -> Stream.of(b.getValor()))
            .flatMapToInt(IntStream::of).toArray();
    }

    @Test
    public void leeLaMemoriaDelControlador() {
        assertTrue(comunicacion.setPortName(controlador.ruta));
        memoriaControlador memoria = comunicacion.sendInitMessage();
        comunicacion.close();
        // This is the expected initial state of the simulated controller: maximum PC is 127, each
        // preset has 3 levels, and all 432 event values are zero.
        assertArrayEquals(new int[] {0, 0, 0, 0, 127, 0, 3, 3, 3}, cabecera(memoria));
        assertArrayEquals(new int[432], eventos(memoria));
    }

    @Test
    public void escribeLaMemoriaYLaVuelveALeer() {
        assertTrue(comunicacion.setPortName(controlador.ruta));
        memoriaControlador memoria = comunicacion.sendInitMessage();
        memoria.setMidiChannel(5);
        memoria.setPCActivo(12);
        memoria.setMaxPC(100);
        memoria.setNroNiveles(new int[] {1, 2, 3});
        Preset[] pre = memoria.getMemoryPreset();
        // getValor returns the button's own array, so replacing a row here changes what
        // setNewMemory later sends.
        pre[0].getNiveles()[0].getBotones()[0].getValor()[0] = new int[] {3, 10, 0, 0};
        pre[1].getNiveles()[2].getBotones()[3].getValor()[2] = new int[] {4, 7, 64, 0};
        pre[2].getNiveles()[1].getBotones()[2].getValor()[1] = new int[] {6, 0, 0, 0};
        assertTrue(comunicacion.setNewMemory(memoria));
        memoriaControlador leida = comunicacion.sendInitMessage();
        comunicacion.close();
        assertArrayEquals(cabecera(memoria), cabecera(leida));
        assertArrayEquals(eventos(memoria), eventos(leida));
    }

    @Test
    public void errorDelPuertoAlLeerLaMemoria() throws Exception {
        assertTrue(comunicacion.setPortName(controlador.ruta));
        // Closing the port behind the object's back makes the write in sendMessage throw, so
        // sendInitMessage returns null.
        comunicacion.sp.closePort();
        assertNull(comunicacion.sendInitMessage());
        // el vigilante termina el programa si un mensaje queda sin respuesta
        comunicacion.semaforoMensajes = 2;
    }

    @Test
    public void puertoInexistente() {
        // This path under target/ is never created, so opening fails and the exception text must
        // end up in errorMessage.
        assertFalse(comunicacion.setPortName(new File("target/noExiste").getAbsolutePath()));
        assertFalse(comunicacion.getErrorMessage().isEmpty());
    }
}
