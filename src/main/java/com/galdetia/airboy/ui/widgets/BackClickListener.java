/*
 * Forwards a click on the back image to CommonTopMenu's current clickListener, read at click time,
 * and ignores the click while that listener is null.
 */
package com.galdetia.airboy.ui.widgets;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CommonTopMenu menu;
    
    BackClickListener(CommonTopMenu commonTopMenu) {  
        menu = commonTopMenu;
    }  
    
    @Override
    public void onClick(View v) {
        if( menu.clickListener  != null ) {       
            menu.clickListener.onClick(v);
        }
    }         
}
