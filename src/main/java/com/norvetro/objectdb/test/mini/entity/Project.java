package com.norvetro.objectdb.test.mini.entity;

import com.objectdb.spi.OMember;
import com.objectdb.spi.OReader;
import com.objectdb.spi.OType;
import com.objectdb.spi.OWriter;
import com.objectdb.spi.TrackableUserType;
import com.objectdb.spi.Tracker;

import javax.persistence.Entity;

@Entity public class Project extends Element implements TrackableUserType{
	
	private static final long serialVersionUID = 1L;

	
	// BEGIN MAIN
	/**-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------**/

	/**
	 * Creates a Project with the given owner and name.
	 */
	public Project(Element owner, String name) {
		// Element's constructor sets dateCreated through its own private init. This class's init
		// is a separate private method and does not replace it.
		super(owner, null, name);	// NOTE: a Project has no project of its own
		
		this.init();
	}
	
	/**
	 * Identical to Project(Element, String) except this does not initialize the field
	 * values.
	 */
	public Project() {
		// The implicit Element() call already sets dateCreated. Name, owner and project stay null.
		this.init();
	}
	
	private void init() {
		
	}
	
	
/**-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------**/
// ODB GENERATED FILE...
	
	@Override public TrackableUserType __odbNewInstance() {
	// Returns a Project so that instances the tracker creates keep the subclass type.
	return new Project();
}

private void writeObject( final java.io.ObjectOutputStream stream )
	throws java.io.IOException {
	if (__odbTracker != null) __odbTracker.beforeAccess( -1 );
	stream.defaultWriteObject();
}

public static int __odbGetMemberCount() {
	// Project declares no persistent fields, so its members are Element's seven (0 + 7), and the
	// content methods below only delegate.
	return 0 + Element.__odbGetMemberCount();
}

@Override
public void __odbClear() {
	super.__odbClear();
}

@Override
public void __odbWriteContent( final OType[] types, final OWriter writer ) {
	super.__odbWriteContent( types, writer );

}

@Override
public void __odbReadContent( final OMember[] members, final OReader reader ) {
	super.__odbReadContent( members, reader );

}

public static final long __odbVersionCrc = -8987017730049696644L; // My version CRC

@Override
public long __odbGetVersionCrc() {
	return __odbVersionCrc;
}

@Override
public Object __odbsuperClone()
	throws CloneNotSupportedException {
	return Tracker.fixClone( super.clone() );
}

	// END AUTO-GENERATED ENHANCER STUFF

}
