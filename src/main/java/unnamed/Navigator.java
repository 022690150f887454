package unnamed;

import android.os.Bundle;

/**
 * Page stack operations. remove drops a loading fragment without touching the page stack.
 */
public  interface Navigator {

	 void push(Bundle bundle);
  
	 boolean pop(PageFragment fragment);
	 
	 void remove(LoadingFragment fragment);
	  
	  
	
	
	
}
