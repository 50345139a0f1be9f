/*
 * Menu selection handler that closes the shell owning the given MainMenu.
 */
package weightgain.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExitListener extends SelectionAdapter { 
    final MainMenu menu;

    ExitListener(MainMenu menu)
    {
      this.menu = menu;
    }
  
    public void widgetSelected(SelectionEvent e)
    {
      menu.getShell().close();
    }
}
