/*
 * Shows one row with an event selector and three parameter selectors, and converts between stored
 * event codes and positions in the event list. The constructor builds the widgets, fills each
 * parameter combo with 0 to 127 and then sets the starting selection. Callers load a stored event
 * with setEventCombo and read it back through getEvento and the getParam methods, which report 0
 * for parameters the event does not use. Picking a different event runs a listener that shows only
 * the parameter combos that event needs.
 */
package lorvevo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

// Clase que hereda de panel para visualizar los 4 combos
public class LorveVoSeleccion extends JPanel
{

    // Definicion de los combos
    private JComboBox<String> jcmbEvento;
    /**
     * The parameter combos end up holding the numbers 0 to 127, so a selected index is also the
     * parameter value.
     */
    private JComboBox<String> jcmbParam1;
    private JComboBox<String> jcmbParam2;
    private JComboBox<String> jcmbParam3;
    
    /**
     * Constructor que crea el panel y carga los combos
     */

    public LorveVoSeleccion()
    {
        // Must run first because it creates the combos; the calls below would hit null fields
        // otherwise.
        initComponents();
        // Replaces the placeholder items set in initComponents with 0 to 127, so
        // setSelectedIndex(10) selects the value 10.
        completaComboBox(jcmbParam1, 128);
        completaComboBox(jcmbParam2, 128);
        completaComboBox(jcmbParam3, 128);
        // Starts on Deshabilitado with 10, 20 and 30 preselected, but all three parameter combos
        // are hidden.
        setEventCombo(0, 10, 20, 30);
    }
    
    // Llena el combo con los numeros de 0 a elementos - 1
    private void completaComboBox(JComboBox j, int elementos)
    {
        // Clearing first drops the placeholder items; with elementos 0 or less the combo is left
        // empty.
        j.removeAllItems();
        for(int i = 0; i < elementos; i++)
        {
            j.addItem(i);
        }
    }
    
    // Carga los parametros en los combos
    public void setEventCombo(int evento, int param1, int param2, int param3)
    {
        // The event list has only six entries (indexes 0 to 5), so event code 6 is shown at index
        // 5; code 5 would also select index 5.
        if(evento == 6)   //cambiar nivel indice 6
            evento = 5;  // nuevo index 5
        

        // setSelectedIndex throws IllegalArgumentException for an index outside -1 to size - 1, so
        // evento must end up in 0 to 5 and each param in 0 to 127.
        jcmbEvento.setSelectedIndex(evento); // Combo item selection based on index
        jcmbParam1.setSelectedIndex(param1);
        jcmbParam2.setSelectedIndex(param2);
        jcmbParam3.setSelectedIndex(param3);
        
        // Segun el evento oculta los combos de parametros que no se usan
        switch(evento){
            case 3: // PC FIJO 
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;
    
            case 4: // CC FIJO
                jcmbParam3.setVisible(false);
                break;

            case 0: // Deshabilitado
            case 1: // Bajar PC
            case 2: // Subir PC
            case 6: // Cambiar Nivel
                jcmbParam1.setVisible(false);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;
        }
    }


    private void initComponents() {

        jcmbEvento = new JComboBox<>();
        jcmbParam1 = new JComboBox<>();
        jcmbParam2 = new JComboBox<>();
        jcmbParam3 = new JComboBox<>();

        // The order of these labels fixes the index codes used by setEventCombo, getEvento and
        // both switches.
        jcmbEvento.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Deshabilitado", "Bajar PC", "Subir PC", "PC Fijo", "CC Fijo","Cambiar Nivel"
        }));

        // Each action event from the event combo resets which parameter combos are visible.
        jcmbEvento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcmbEventoActionPerformed(evt);
            }
        });

        // Placeholder items, replaced by completaComboBox in the constructor.
        jcmbParam1.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));
        jcmbParam2.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));

        jcmbParam3.setModel(new DefaultComboBoxModel<>(new String[]
        {
            "Item 1", "Item 2", "Item 3", "Item 4"
        }));

        // Lays the four combos left to right at preferred size, with a stretchable trailing gap
        // that takes any extra width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(

            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                 .addComponent(jcmbEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jcmbParam1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jcmbParam2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                 .addComponent(jcmbParam3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

        );

        // Aligns all four combos on their text baseline in a single row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)

            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                 .addComponent(jcmbEvento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jcmbParam1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jcmbParam2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addComponent(jcmbParam3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))

        );

    }

    // Muestra u oculta los combos de parametros segun el evento seleccionado
    private void jcmbEventoActionPerformed(ActionEvent evt)
    {
        // Index 3 shows only param1, index 4 shows param1 and param2, and indexes 0, 1, 2 and 5
        // hide all three; param3 is never shown here.
        int evento = jcmbEvento.getSelectedIndex();
        switch(evento)
        {
            case 3: // PC FIJO
                jcmbParam1.setVisible(true);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;

            case 4: // CC FIJO
                jcmbParam1.setVisible(true);
                jcmbParam2.setVisible(true);
                jcmbParam3.setVisible(false);
                break;

            case 0: // Deshabilitado
                jcmbParam1.setVisible(false);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;

            case 1: // Bajar PC
                jcmbParam1.setVisible(false);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;

            case 2: // Subir PC
                jcmbParam1.setVisible(false);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;

            case 5: // Cambiar Nivel
            case 6:
                jcmbParam1.setVisible(false);
                jcmbParam2.setVisible(false);
                jcmbParam3.setVisible(false);
                break;
                
            default:
                break;
        }
    }

    // El indice 5 del combo (Cambiar Nivel) corresponde al evento 6
    public int getEvento()
    {
        // Maps list index 5 (Cambiar Nivel) back to event code 6; for example, after
        // setEventCombo(6, ...) this returns 6, and indexes 0 to 4 are returned unchanged.
        if(jcmbEvento.getSelectedIndex() == 5)
            return jcmbEvento.getSelectedIndex() + 1;
        else
            return jcmbEvento.getSelectedIndex();
    }

    public int getParam1()
    {
        int ev = getEvento();
        // The combo is read only for events 3 and 4; every other event reports 0 whatever the
        // combo shows.
        if(ev > 2 && ev < 5)
            return jcmbParam1.getSelectedIndex();
        else
            return 0;
    }

    public int getParam2()
    {
        int ev = getEvento();
        // Only event 4 reads this combo; all others report 0.
        if(ev > 3 && ev < 5)
            return jcmbParam2.getSelectedIndex();
        else
            return 0;
    }

    public int getParam3()
    {
        int ev = getEvento();
        if(ev > 4 && ev < 5)
            return jcmbParam3.getSelectedIndex();
        else
            return 0;
    }
    
}
