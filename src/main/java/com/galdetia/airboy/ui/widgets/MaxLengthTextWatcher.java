/*
 * Caps an EditText's length by cutting any text longer than maxLength back to its first maxLength
 * characters. It shows a toast at the top of the screen when this happens. The dialog it holds is
 * used only as the toast's context.
 */
package com.galdetia.airboy.ui.widgets;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

public class MaxLengthTextWatcher implements TextWatcher {
	private int maxLength = 0;//最大输入长度  
    private EditText editText = null;//监听的编辑框  
    final RenameDialog dialog;
    
    
    public MaxLengthTextWatcher(RenameDialog renameDialog , int maxLength, EditText editText) {  
        this.dialog = renameDialog;
    	this.maxLength = maxLength;  
        this.editText = editText;  
    }  
      
    @Override  
    public void afterTextChanged(Editable editable) {  
          
    }  
  
    @Override  
    public void beforeTextChanged(CharSequence charSequence, int start,  
            int count, int after) {  
  
    }  
  
    @Override  
    public void onTextChanged(CharSequence charSequence, int start, int before,  
            int count) {  
        // Reads the live Editable from the field rather than the charSequence argument, so the
        // check sees the text as it stands after the edit.
        Editable editable = editText.getText();  
        int len = editable.length();  
        if(len > maxLength)  
        {  
        	Toast toast = Toast.makeText(this.dialog.getContext(), "字数不超过6个", Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.TOP, 0, 0);
        	toast.show();
            int selEndIndex = Selection.getSelectionEnd(editable);  
            String str = editable.toString();  
            // setText fires onTextChanged again, but the new length equals maxLength, so the inner
            // call skips this branch and the recursion stops.
            editText.setText(str.substring(0,maxLength));
            editable = editText.getText();  
            len = editable.length();  
            // Keeps the caret inside the shortened text. With maxLength 6 and 8 characters typed,
            // a caret at 8 moves to 6. A caret at 3 stays at 3, because the cut always removes the
            // tail, not the inserted part.
            if(selEndIndex > len)  
            {  
                selEndIndex = editable.length();  
            }  
            Selection.setSelection(editable, selEndIndex);  
        }  
    }  
  
}
