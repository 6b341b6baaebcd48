/*
 * Builds a window where a serial port is chosen and the controller's memory is read, shown, edited
 * and sent back. Conectar creates a new ComunicacionSerial and fills nine spinners and 108
 * LorveVoSeleccion panels from the memoriaControlador it reads. Enviar copies them back into that
 * same object and calls setNewMemory. comunicacion and memoria are shared by the handlers, and
 * Enviar is enabled only after a read succeeded, so it finds both set. All serial work runs on the
 * Swing event thread and holds the window until each exchange ends.
 */
package lorvevo;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

import draroren.communication.ComunicacionSerial;
import draroren.communication.memoriaControlador;

// Ventana principal: lee la memoria del controlador, la muestra en los paneles y la vuelve a enviar
public class JFramePrueba extends JFrame
{

    /**
     * The label order is the header order used by muestraMemoria and jbtnEnviarActionPerformed:
     * jspnMemoria[n] holds the value named ETIQUETAS[n].
     */
    static final String[] ETIQUETAS =
    {
        "Canal MIDI", "Memoria activa", "PC activo", "PC mínimo", "PC máximo", "Nivel activo",
        "Niveles preset 1", "Niveles preset 2", "Niveles preset 3"
    };

    // Definicion de los componentes
    JComboBox<String> jcmbPuerto;
    JButton jbtnConectar;
    JButton jbtnEnviar;
    JLabel jlblEstado;
    JSpinner[] jspnMemoria = new JSpinner[9];
    // Un panel por evento: [preset][nivel][boton][evento]
    LorveVoSeleccion[][][][] jpnlEventos = new LorveVoSeleccion[3][3][4][3];

    ComunicacionSerial comunicacion;
    /**
     * Holds the memory from the last successful read and is edited in place by Enviar; it is null
     * after a failed Conectar.
     */
    memoriaControlador memoria;

    public JFramePrueba()
    {
        initComponents();
    }

    private void initComponents() {

        setTitle("LorveVo");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Al cerrar la ventana se cierra el puerto abierto
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // JFrame runs window listeners before EXIT_ON_CLOSE ends the program, so the open
                // port is closed first.
                if (comunicacion != null)
                    comunicacion.close();
            }
        });

        jcmbPuerto = new JComboBox<>();
        for (String puerto : ComunicacionSerial.getPorts())
        {
            if (puerto != null)
                jcmbPuerto.addItem(puerto);
        }

        jbtnConectar = new JButton("Conectar");
        jbtnConectar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnConectarActionPerformed(evt);
            }
        });

        jbtnEnviar = new JButton("Enviar");
        jbtnEnviar.setEnabled(false);
        jbtnEnviar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jbtnEnviarActionPerformed(evt);
            }
        });

        jlblEstado = new JLabel();

        // Los nueve valores generales de la memoria, en tres filas de etiqueta y numero
        JPanel jpnlMemoria = new JPanel(new GridLayout(3, 6, 5, 5));
        // 18 components in a 3 by 6 grid give three label and spinner pairs per row.
        for (int n = 0; n < 9; n++)
        {
            // Each value can be edited only from 0 to 127, in steps of 1.
            jspnMemoria[n] = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
            jpnlMemoria.add(new JLabel(ETIQUETAS[n]));
            jpnlMemoria.add(jspnMemoria[n]);
        }

        // Una pestaña por preset y dentro una por nivel, con los 3 eventos de cada uno de los 4 botones
        JTabbedPane jtabPresets = new JTabbedPane();
        for (int i = 0; i < 3; i++)
        {
            JTabbedPane jtabNiveles = new JTabbedPane();
            jtabPresets.addTab("Preset " + (i + 1), jtabNiveles);
            for (int j = 0; j < 3; j++)
            {
                // The grid has four rows and three columns and is filled button by button, so each
                // row is one button and each column is one of its events.
                JPanel jpnlNivel = new JPanel(new GridLayout(4, 3));
                jtabNiveles.addTab("Nivel " + (j + 1), jpnlNivel);
                for (int k = 0; k < 4; k++)
                {
                    for (int m = 0; m < 3; m++)
                    {
                        jpnlEventos[i][j][k][m] = new LorveVoSeleccion();
                        jpnlEventos[i][j][k][m].setBorder(
                            BorderFactory.createTitledBorder("Botón " + (k + 1) + " - Evento " + (m + 1)));
                        jpnlNivel.add(jpnlEventos[i][j][k][m]);
                    }
                }
            }
        }

        // Una fila con el puerto y los botones, debajo los valores generales y las pestañas
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                 .addComponent(jcmbPuerto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jbtnConectar)
                 .addComponent(jbtnEnviar)
                 .addComponent(jlblEstado))
            .addComponent(jpnlMemoria)
            .addComponent(jtabPresets)
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                 .addComponent(jcmbPuerto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jbtnConectar)
                 .addComponent(jbtnEnviar)
                 .addComponent(jlblEstado))
            .addComponent(jpnlMemoria, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jtabPresets)
        );
        pack();
    }

    // Abre el puerto elegido (cerrando el anterior) y lee la memoria del controlador
    private void jbtnConectarActionPerformed(ActionEvent evt)
    {
        // The previous port is closed before a new object opens one, since the same port name may
        // be chosen again.
        if (comunicacion != null)
            comunicacion.close();
        comunicacion = new ComunicacionSerial(this);
        // Reset here so that a failed connection leaves Enviar disabled below.
        memoria = null;
        // setPortName already reads the memory once to check the controller, and the second read
        // here is the one that is shown. If only this second read fails, no dialog appears and
        // Enviar is just disabled.
        if (comunicacion.setPortName((String) jcmbPuerto.getSelectedItem()))
            memoria = comunicacion.sendInitMessage();
        else
            JOptionPane.showMessageDialog(this, comunicacion.getErrorMessage());
        if (memoria != null)
            muestraMemoria();
        jbtnEnviar.setEnabled(memoria != null);
    }

    // Carga la memoria leida en los campos y en los paneles de eventos
    private void muestraMemoria()
    {
        int[] valores =
        {
            memoria.getMidiChannel(), memoria.getMemoriaActiva(), memoria.getPCActivo(), memoria.getMinPC(),
            memoria.getMaxPC(), memoria.getNivelActivo(), memoria.getNroNiveles()[0], memoria.getNroNiveles()[1],
            memoria.getNroNiveles()[2]
        };
        for (int n = 0; n < 9; n++)
            jspnMemoria[n].setValue(valores[n]);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 4; k++)
                {
                    // Event slot m of button k maps to panel [i][j][k][m]; its four values are the
                    // event and three parameters.
                    int[][] valor = memoria.getMemoryPreset()[i].getNiveles()[j].getBotones()[k].getValor();
                    for (int m = 0; m < 3; m++)
                        jpnlEventos[i][j][k][m].setEventCombo(valor[m][0], valor[m][1], valor[m][2], valor[m][3]);
                }
    }

    // Copia los campos y los paneles a la memoria y la envia al controlador
    private void jbtnEnviarActionPerformed(ActionEvent evt)
    {
        int[] v = new int[9];
        for (int n = 0; n < 9; n++)
            v[n] = (Integer) jspnMemoria[n].getValue();
        memoria.setMidiChannel(v[0]);
        memoria.setMemoriaActiva(v[1]);
        memoria.setPCActivo(v[2]);
        memoria.setMinPC(v[3]);
        memoria.setMaxPC(v[4]);
        memoria.setNivelActivo(v[5]);
        memoria.setNroNiveles(new int[] {v[6], v[7], v[8]});
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 4; k++)
                {
                    int[][] valor = memoria.getMemoryPreset()[i].getNiveles()[j].getBotones()[k].getValor();
                    for (int m = 0; m < 3; m++)
                    {
                        LorveVoSeleccion p = jpnlEventos[i][j][k][m];
                        // Each row is replaced with a new array rather than edited in place; the
                        // button keeps the new array, which setNewMemory then reads.
                        valor[m] = new int[] {p.getEvento(), p.getParam1(), p.getParam2(), p.getParam3()};
                    }
                }
        // The label shows the failure text both for a failed exchange and for an answer whose
        // first character is not 1.
        if (comunicacion.setNewMemory(memoria))
            jlblEstado.setText("Memoria enviada al controlador");
        else
            jlblEstado.setText("El controlador no aceptó la memoria");
    }
}
