/*
 * Collects the Target beans the parser appends through addTarget, in document order; getTarget
 * returns this same Vector.
 */
package slp.dts.tools.affogato.xml2db.mainconfigparser;

import java.util.Vector;

public class MainConfigVO {
	
	private Vector<Target> vTarget = new Vector<Target>();

	public Vector<Target> getTarget() {
		return vTarget;
	}

	public void addTarget(Target target) {
		this.vTarget.add(target);
	}

}
