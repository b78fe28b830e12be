package PriroVan.bpm.render.model.controls;

/**
 * A ContainerControl with no state of its own; RenderList indexes it as a container and recurses
 * into it.
 */
public class Tab extends ContainerControl {
	
	public Tab(){
		
	}

}
