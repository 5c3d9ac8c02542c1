/*
 * Defines the persistent base entity for Project and Source: an id from the table generator "tab",
 * a name, a creation timestamp, links to a project, a source and an owner, and a cascaded list of
 * owned elements that forms a tree. Each persistent value lives in a private field that is reached
 * in two ways. The raw __odbHidden_ accessors touch only the field. The public getters and setters
 * first report a member index, 0 for id through 6 for ownedElements, to any attached Tracker. The
 * index-based __odb methods call only the raw accessors, so the index order must match across
 * every switch, the content read/write pair and __odbGetMemberCount.
 */
package com.norvetro.objectdb.test.mini.entity;

import com.norvetro.objectdb.test.mini.common.All_;
import com.objectdb.spi.OMember;
import com.objectdb.spi.OReader;
import com.objectdb.spi.OType;
import com.objectdb.spi.OWriter;
import com.objectdb.spi.TrackableUserType;
import com.objectdb.spi.Tracker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.TableGenerator;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Element is the base class of the Project and Source entity classes.
 */
@Entity
@TableGenerator(name = "tab", initialValue = 0, allocationSize = 50)
public class Element extends All_ implements TrackableUserType{

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key at member index 0; it stays null until assigned, and equals treats any two
	 * null-id elements as equal.
	 */
	private Long id;
	private String name; // NOTE: the attribute 'name' is not unique.
	private Date dateCreated;
	private Project project;
	private Source source;
	
	/**
	 * Parent in the ownership tree (member 5). Nothing here adds this element to the parent's
	 * ownedElements list, so callers must set both sides.
	 */
	private Element owner;
	/**
	 * Children at member 6. The list starts as an empty ArrayList, but __odbClear and
	 * __odbClearMember(6) set it to null.
	 */
	private List<Element> ownedElements = new ArrayList<Element>();
	
	public static final boolean PERMIT_DUPLICATES = true;
	
	/**
	 * The __odbHidden_ accessors read and write fields directly with no tracker call, and every
	 * index-based __odb method goes through them.
	 */
	public Long __odbHidden_getId() {
		return id;
	}

	public void __odbHidden_setId(Long id) {
		this.id = id;
	}

	/**
	 * Uses the auto-generated primary key as the basis for the hashCode.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		// A null id hashes to 0, so all unsaved elements share one hash, which is consistent with
		// equals treating them as equal.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	/**
	 * Two elements are equal when their ids are equal; two elements
	 * that both have a null id are considered equal.
	 */
	@Override
	public boolean equals(Object object) {
		// skip test if parameter of incorrect type
		if ( !(object instanceof Element) )
			return false;
		
		Element other = (Element) object;
		
		// compare ids, treating null as a value
		if ( (this.id == null && other.id != null) ||
				(this.id != null && !this.id.equals(other.id)) ) {
			// Example: ids 5 and 7 fail the second test, and null against 5 fails the first. 5
			// against null fails the second because equals(null) is false. Null against null
			// passes both tests.
			return false;
		}
		return true;
	}

	@Override
	protected String $id() {
		return ""+this.getId();
	}

	@Override
	public String toString() {
		// Reads id and name through the tracked getters, so printing an attached element reports
		// access to members 0 and 1.
		return "[class=" + this.getClass().getSimpleName() + "]"
				+ "[id=" + this.getId() + "]"
				+ "[name=" + this.getName() + "]";
	}
	
	/**
	 * Default constructor.
	 */
	public Element() {
		// Sets only dateCreated; every other field keeps its default. This is the state
		// __odbNewInstance hands out.
		this.init();
	}
	
	/**
	 * Creates an Element with the given owner, project and name.
	 */
	public Element(Element owner, Project project, String name) {
		// Assigns the fields directly rather than through the tracked setters; the transient
		// tracker field is still null during construction.
		this.owner = owner;
		this.project = project;
		this.name = name;
		this.init();
	}
	
	private void init() {
		// Each construction stamps the current time. A stored value read back later replaces it
		// through __odbHidden_setDateCreated.
		this.dateCreated = new Date();
	}
	
	public String __odbHidden_getName() {
		return name;
	}
	
	public void __odbHidden_setName(String name) {
		this.name = name;
	}

	public Date __odbHidden_getDateCreated() {
		return dateCreated;
	}

	public void __odbHidden_setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Project __odbHidden_getProject() {
		return project;
	}
	
	public void __odbHidden_setProject(Project project) {
		this.project = project;
	}
	
	public Source __odbHidden_getSource() {
		return source;
	}
	
	public void __odbHidden_setSource(Source source) {
		this.source = source;
	}
	
	public Element __odbHidden_getOwner() {
		return owner;
	}
	
	public void __odbHidden_setOwner(Element owner) {
		this.owner = owner;
	}
	
	public List<Element> __odbHidden_getOwnedElements() {
		return ownedElements;
	}
	
	public void __odbHidden_setOwnedElements(List<Element> ownedElements) {
		this.ownedElements = ownedElements;
	}
	
	/**
	 * Convenience method for adding a single owned element to an owner element.
	 * 
	 * @param element - the element to add.
	 * @return <code>true</code> if element added to owner.
	 */
	public boolean addOwnedElement(Element element) {
		
		// A null child is rejected with a warning and false, so it is never stored in the list.
		if (element == null) {
			this.log_warn("addOwnedElement: skipping null element.");
			return false;
		}
		// Goes through the tracked getter, reporting access to member 6, and returns the list's
		// own add result. With an ArrayList, a repeated element is added again and the call
		// returns true.
		return this.getOwnedElements().add(element);
	}
	
	/**
	 * Convenience method for removing a single owned element from an owner
	 * element.
	 * 
	 * @param element
	 * @return <code>true</code> if successful removal.
	 */
	public boolean removeOwnedElement(Element element) {
		// NOTE: the equality test of an owned element is based on the id of the element.
		return this.getOwnedElements().remove(element);
	}
	
	@Transient
	public String getTestTransient() {
		// @Transient on the getter keeps this constant out of the persistent properties.
		return "TEST transient";
	}
	
	// END MAIN
	/**-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------**/
	// ODB GENERATED FILE...
	

	@Override public void __odbSetTracker( final Tracker tracker ) {
		// The tracker is held in a transient field, so it is not carried through Java
		// serialization.
		__odbTracker = tracker;
	}

	@Override public Tracker __odbGetTracker() {
		return __odbTracker;
	}

	/**
	 * Returns a bare Element from the no-argument constructor; subclasses override this so the
	 * created type matches their own.
	 */
	@Override public TrackableUserType __odbNewInstance() {
		return new Element();
	}

	private void writeObject( final java.io.ObjectOutputStream stream )
		throws java.io.IOException {
		// Notifies the tracker with index -1, rather than a single member index, before default
		// serialization reads every field directly.
		if (__odbTracker != null) __odbTracker.beforeAccess( -1 );
		stream.defaultWriteObject();
	}

	public void setId( Long value ) {
		// Every setter follows this pattern. With no tracker, or when beforeModifyMember(index)
		// returns false, the field is just assigned. When it returns true, the field is assigned
		// and then afterModify is called. The index here is 0.
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 0 )) {
			__odbHidden_setId( value );
		} else {
			__odbHidden_setId( value );
			__odbTracker.afterModify();
		}
	}

	/**
	 * Mapping annotations sit on the getters, not the fields. The id comes from the class-level
	 * table generator "tab", which starts at 0 and allocates 50 values at a time.
	 */
	@Id
	@GeneratedValue( strategy = GenerationType.TABLE, generator="tab")
	public Long getId() {
		// Every getter follows this pattern: report the member index to any attached tracker, then
		// return the raw field.
		if (__odbTracker != null) __odbTracker.beforeAccess( 0 );
		return __odbHidden_getId();
	}

	public void setName( String value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 1 )) {
			__odbHidden_setName( value );
		} else {
			__odbHidden_setName( value );
			__odbTracker.afterModify();
		}
	}

	public String getName() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 1 );
		return __odbHidden_getName();
	}

	public void setDateCreated( Date value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 2 )) {
			__odbHidden_setDateCreated( value );
		} else {
			__odbHidden_setDateCreated( value );
			__odbTracker.afterModify();
		}
	}

	@Temporal( TemporalType.TIMESTAMP)
	public Date getDateCreated() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 2 );
		return __odbHidden_getDateCreated();
	}

	public void setProject( Project value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 3 )) {
			__odbHidden_setProject( value );
		} else {
			__odbHidden_setProject( value );
			__odbTracker.afterModify();
		}
	}

	/**
	 * Project and owner are fetched eagerly, while source (member 4) is lazy.
	 */
	@ManyToOne( fetch=FetchType.EAGER)
	public Project getProject() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 3 );
		return __odbHidden_getProject();
	}

	public void setSource( Source value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 4 )) {
			__odbHidden_setSource( value );
		} else {
			__odbHidden_setSource( value );
			__odbTracker.afterModify();
		}
	}

	@ManyToOne( fetch=FetchType.LAZY)
	public Source getSource() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 4 );
		return __odbHidden_getSource();
	}

	public void setOwner( Element value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 5 )) {
			__odbHidden_setOwner( value );
		} else {
			__odbHidden_setOwner( value );
			__odbTracker.afterModify();
		}
	}

	@ManyToOne( fetch = FetchType.EAGER)
	public Element getOwner() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 5 );
		return __odbHidden_getOwner();
	}

	public void setOwnedElements( List<Element> value ) {
		if (__odbTracker == null || !__odbTracker.beforeModifyMember( 6 )) {
			__odbHidden_setOwnedElements( value );
		} else {
			__odbHidden_setOwnedElements( value );
			__odbTracker.afterModify();
		}
	}

	/**
	 * CascadeType.ALL applies each entity operation on this element to its children as well, and
	 * EAGER loads the children together with it.
	 */
	@OneToMany( cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	public List<Element> getOwnedElements() {
		if (__odbTracker != null) __odbTracker.beforeAccess( 6 );
		return __odbHidden_getOwnedElements();
	}

	public static int __odbGetMemberCount() {
		// Must equal the number of indices, 0 to 6, that the switches below handle. Subclasses add
		// their own count to this value.
		return 7;
	}

	public void __odbClear() {
		// Clears members 1 to 6 but leaves the id at index 0 untouched.
		__odbHidden_setName( null ); // 1
		__odbHidden_setDateCreated( null ); // 2
		__odbHidden_setProject( null ); // 3
		__odbHidden_setSource( null ); // 4
		__odbHidden_setOwner( null ); // 5
		__odbHidden_setOwnedElements( null ); // 6

	}

	public void __odbWriteContent( final OType[] types, final OWriter writer ) {
		// Writes members 1 to 6 in index order, without the id, and __odbReadContent must read
		// them back in exactly this order. Name uses the string-specific writer, so types[1] is
		// never consulted.
		writer.writeStringValue( __odbHidden_getName() ); // 1
		writer.writeElement( types[2], __odbHidden_getDateCreated() ); // 2
		writer.writeElement( types[3], __odbHidden_getProject() ); // 3
		writer.writeElement( types[4], __odbHidden_getSource() ); // 4
		writer.writeElement( types[5], __odbHidden_getOwner() ); // 5
		writer.writeElement( types[6], __odbHidden_getOwnedElements() ); // 6

	}

	public void __odbReadContent( final OMember[] members, final OReader reader ) {
		// Reads members in the same order that __odbWriteContent wrote them, casting each value to
		// its field type.
		__odbHidden_setName( reader.readStringValue() ); // 1
		__odbHidden_setDateCreated( (java.util.Date)members[2].readAndAdjust( reader ) ); // 2
		__odbHidden_setProject( (Project)members[3].readAndAdjust( reader ) ); // 3
		__odbHidden_setSource( (Source)members[4].readAndAdjust( reader ) ); // 4
		__odbHidden_setOwner( (Element)members[5].readAndAdjust( reader ) ); // 5
		__odbHidden_setOwnedElements( (java.util.List)members[6].readAndAdjust( reader ) ); // 6

	}

	public void __odbWriteMember( final OMember member, final OWriter writer ) {
		switch (member.getMemberIx()) {
		// Unlike the content pair, single-member writes include the id at index 0.
		case 0: writer.writeElement( member.getType(), __odbHidden_getId() ); return;
		case 1: writer.writeStringValue( __odbHidden_getName() ); return;
		case 2: writer.writeElement( member.getType(), __odbHidden_getDateCreated() ); return;
		case 3: writer.writeElement( member.getType(), __odbHidden_getProject() ); return;
		case 4: writer.writeElement( member.getType(), __odbHidden_getSource() ); return;
		case 5: writer.writeElement( member.getType(), __odbHidden_getOwner() ); return;
		case 6: writer.writeElement( member.getType(), __odbHidden_getOwnedElements() ); return;
		// Any index outside 0 to 6 throws IllegalArgumentException, here and in every other index
		// switch.
		default: throw new IllegalArgumentException();
		}
	}

	public void __odbReadMember( final OMember member, final OReader reader ) {
		switch (member.getMemberIx()) {
		// Mirrors __odbWriteMember: each index is read with the method its write used.
		case 0: __odbHidden_setId( (java.lang.Long)member.readAndAdjust( reader ) ); return;
		case 1: __odbHidden_setName( reader.readStringValue() ); return;
		case 2: __odbHidden_setDateCreated( (java.util.Date)member.readAndAdjust( reader ) ); return;
		case 3: __odbHidden_setProject( (Project)member.readAndAdjust( reader ) ); return;
		case 4: __odbHidden_setSource( (Source)member.readAndAdjust( reader ) ); return;
		case 5: __odbHidden_setOwner( (Element)member.readAndAdjust( reader ) ); return;
		case 6: __odbHidden_setOwnedElements( (java.util.List)member.readAndAdjust( reader ) ); return;
		default: throw new IllegalArgumentException();
		}
	}

	public void __odbSetMember( final int index, final Object value ) {
		switch (index) {
		// Casts the raw value to the field's type, so an object of the wrong type throws
		// ClassCastException. No tracker call is made.
		case 0: __odbHidden_setId( (java.lang.Long)value ); return;
		case 1: __odbHidden_setName( (java.lang.String)value ); return;
		case 2: __odbHidden_setDateCreated( (java.util.Date)value ); return;
		case 3: __odbHidden_setProject( (Project)value ); return;
		case 4: __odbHidden_setSource( (Source)value ); return;
		case 5: __odbHidden_setOwner( (Element)value ); return;
		case 6: __odbHidden_setOwnedElements( (java.util.List)value ); return;
		default: throw new IllegalArgumentException();
		}
	}

	public Object __odbGetMember( final int index ) {
		switch (index) {
		case 0: return __odbHidden_getId();
		case 1: return __odbHidden_getName();
		case 2: return __odbHidden_getDateCreated();
		case 3: return __odbHidden_getProject();
		case 4: return __odbHidden_getSource();
		case 5: return __odbHidden_getOwner();
		case 6: return __odbHidden_getOwnedElements();
		default: throw new IllegalArgumentException();
		}
	}

	public void __odbSetNumMember( final int index, final long value ) {
		switch (index) {
		// The id is the only numeric member, so only index 0 is accepted and the long is boxed to
		// a Long.
		case 0: __odbHidden_setId( value ); return;
		default: throw new IllegalArgumentException();
		}
	}

	public long __odbGetNumMember( final int index ) {
		switch (index) {
		case 0: return __odbHidden_getId();
		default: throw new IllegalArgumentException();
		}
	}

	public void __odbClearMember( final int index ) {
		switch (index) {
		// Unlike __odbClear, this method also accepts index 0 and can set the id to null.
		case 0: __odbHidden_setId( null );
			break;
		case 1: __odbHidden_setName( null );
			break;
		case 2: __odbHidden_setDateCreated( null );
			break;
		case 3: __odbHidden_setProject( null );
			break;
		case 4: __odbHidden_setSource( null );
			break;
		case 5: __odbHidden_setOwner( null );
			break;
		case 6: __odbHidden_setOwnedElements( null );
			break;
		default: throw new IllegalArgumentException();
		}
	}

	// AUTO-GENERATED ENHANCER STUFF: ALL BELOW

	protected transient Tracker __odbTracker;

	/**
	 * Each class in the hierarchy declares its own value and returns it from its own
	 * __odbGetVersionCrc override.
	 */
	public static final long __odbVersionCrc = 4630210583752677950L; // My version CRC

	public long __odbGetVersionCrc() {
		return __odbVersionCrc;
	}

	public Object __odbsuperClone()
		throws CloneNotSupportedException {
		// Clones through Object.clone and passes the copy to Tracker.fixClone before returning it.
		return Tracker.fixClone( super.clone() );
	}

}
