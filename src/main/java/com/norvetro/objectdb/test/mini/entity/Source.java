/*
 * Declares Source, a persistent Element subtype with no fields of its own. It supplies its own
 * instance factory, serialization hook, version value and clone entry, and leaves all member
 * handling to Element.
 */
package com.norvetro.objectdb.test.mini.entity;

import com.objectdb.spi.OMember;
import com.objectdb.spi.OReader;
import com.objectdb.spi.OType;
import com.objectdb.spi.OWriter;
import com.objectdb.spi.TrackableUserType;
import com.objectdb.spi.Tracker;

import javax.persistence.Entity;

@Entity public class Source extends Element implements TrackableUserType{
	
	private static final long serialVersionUID = -3174718219734542111L;
	
	public Source() {}
	
	public Source(Element owner, Project project, String name) {
		super(owner, project, name);
	}
	
	
/**-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------**/
// ODB GENERATED FILE...

@Override public TrackableUserType __odbNewInstance() {
	// Returns a Source rather than an Element, so instances made here keep the subtype. The
	// no-argument constructor still stamps dateCreated through Element's init.
	return new Source();
}

private void writeObject( final java.io.ObjectOutputStream stream )
	throws java.io.IOException {
	if (__odbTracker != null) __odbTracker.beforeAccess( -1 );
	stream.defaultWriteObject();
}

public static int __odbGetMemberCount() {
	// Adds zero members, so Source uses Element's seven indices 0 to 6 unchanged.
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

public static final long __odbVersionCrc = 364921789088403238L; // My version CRC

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
