/*
 * Holds one editable configuration record: two nested configuration objects and eleven int
 * bulk-size settings. Each int is paired with a flag that marks it unset, so zero stays a real
 * value, and its getter throws UndefinedPrimitiveFieldException while the flag is set. Equality,
 * validation, copying and delta computation walk the attributes in declaration order and hand each
 * one to its own attribute engine, held by the nested Engine singleton whose initialise method
 * builds them. Validation records each visited object in the context passed down, and delta
 * records each visited pair, so a revisit within one context returns the stored details instead of
 * computing again.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.adr.iem.castar.CastarConfiguration;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Declared final, matching the true isFinal flag that Engine.instance passes to ClassEngine; a new
 * instance starts with both nested configurations null and all eleven int settings unset.
 */
public final class ADREditableConfiguration implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by both typeId overloads, compared with the other object's typeId in delta before
	 * any attribute is looked at, and used in deltaAttributes as the key for the ClassDeltaPolicy
	 * lookup.
	 */
	public static final String TYPE_ID = "adr_ADREditableConfiguration";

	/**
	 * Nested configuration with no presence flag: null means absent, since the setter stores
	 * whatever reference it is given; it is compared, validated, copied and diffed through
	 * Engine.instance._aixmDatasetsConfiguration.
	 */
	private AIXMDatasetsConfiguration _aixmDatasetsConfiguration;
	/**
	 * Second nested configuration, handled exactly like the datasets configuration above but
	 * through Engine.instance._castarConfiguration, with null standing for absent.
	 */
	private CastarConfiguration _castarConfiguration;
	/**
	 * Raw value, meaningful only while the matching flag below is false;
	 * setCacdAerodromeRetrieveBulkSizeNull leaves it untouched, deepCopyAttributes copies it
	 * whatever the flag says, and deltaAttributes passes null in its place whenever the flag is
	 * set.
	 */
	private int _cacdAerodromeRetrieveBulkSize;

	/**
	 * Starts true, so a fresh instance reports this attribute as unset and its getter throws until
	 * the setter runs; each int attribute below follows the same value-plus-flag pattern.
	 */
	private boolean _cacdAerodromeRetrieveBulkSizeNull = true;
	private int _cacdAerodromeSetRetrieveBulkSize;

	private boolean _cacdAerodromeSetRetrieveBulkSizeNull = true;
	private int _cacdAirspaceRetrieveBulkSize;

	private boolean _cacdAirspaceRetrieveBulkSizeNull = true;
	private int _cacdPointRetrieveBulkSize;

	private boolean _cacdPointRetrieveBulkSizeNull = true;
	private int _cacdRestrictionRetrieveBulkSize;

	private boolean _cacdRestrictionRetrieveBulkSizeNull = true;
	private int _cacdRouteRetrieveBulkSize;

	private boolean _cacdRouteRetrieveBulkSizeNull = true;
	private int _cacdUnitRetrieveBulkSize;

	private boolean _cacdUnitRetrieveBulkSizeNull = true;
	private int _cacdFlowRetrieveBulkSize;

	private boolean _cacdFlowRetrieveBulkSizeNull = true;
	private int _cacdReferenceLocationRetrieveBulkSize;

	private boolean _cacdReferenceLocationRetrieveBulkSizeNull = true;
	private int _cacdTrafficVolumeRetrieveBulkSize;

	private boolean _cacdTrafficVolumeRetrieveBulkSizeNull = true;
	private int _cacdTrafficVolumeSetRetrieveBulkSize;

	private boolean _cacdTrafficVolumeSetRetrieveBulkSizeNull = true;

	// ------------------------------------------------------------------
	// IDENTIFICATION METHODS
	/**
	* Allows to retreive this class unique versioned type-id at run-time.  
	* @return the type-id of this class.
	**/
	public String typeId() {
		return TYPE_ID;
	}
	
	/**
	* @return this object, used as its own delta identifier.
	**/
	public Object deltaId() {
		// The object itself serves as its delta id, so two instances with identical content still
		// have distinct ids.
		return this;
	}
	
	/**
	* Allows to retreive this class unique versioned type-id at run-time.  
	* @return the type-id of this class.
	**/
	public String typeId(Class<?> invokerClass)
	{
		// The invoker class is ignored; every caller gets TYPE_ID whatever class it passes.
		return typeId();
	}

	// ------------------------------------------------------------------
	// ATTRIBUTE METHODS

	//-----------------------------------------
	// Methods for aixmDatasetsConfiguration
	//-----------------------------------------
	public void setAixmDatasetsConfiguration(AIXMDatasetsConfiguration _aixmDatasetsConfiguration) {
		// Stores the reference as given, null included; the object is not copied, so later changes
		// made through the caller's reference show up through this field.
		this._aixmDatasetsConfiguration = _aixmDatasetsConfiguration;
	}

	public AIXMDatasetsConfiguration getAixmDatasetsConfiguration() {
		return _aixmDatasetsConfiguration;
	}


	//-----------------------------------------
	// Methods for castarConfiguration
	//-----------------------------------------
	public void setCastarConfiguration(CastarConfiguration _castarConfiguration) {
		// Stores the given reference, null included, with no presence flag; an independent nested
		// object is obtained only through deepCopy.
		this._castarConfiguration = _castarConfiguration;
	}

	public CastarConfiguration getCastarConfiguration() {
		return _castarConfiguration;
	}


	//-----------------------------------------
	// Methods for cacdAerodromeRetrieveBulkSize
	//-----------------------------------------
	public void setCacdAerodromeRetrieveBulkSize(final int _cacdAerodromeRetrieveBulkSize) {
		// Any int is accepted here, zero and negatives included; no range is checked in the
		// setter, and validation of the value goes through the IntTypeEngine that
		// Engine.initialise builds for this attribute.
		this._cacdAerodromeRetrieveBulkSize = _cacdAerodromeRetrieveBulkSize;
		// Clearing the flag is what makes the value readable: after
		// setCacdAerodromeRetrieveBulkSize(0) the getter returns 0 instead of throwing.
		this._cacdAerodromeRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdAerodromeRetrieveBulkSize() {
		// Tests the flag rather than the value, so a value left behind by
		// setCacdAerodromeRetrieveBulkSizeNull is never returned; callers that cannot handle the
		// exception can check isCacdAerodromeRetrieveBulkSizeNull first.
		if (_cacdAerodromeRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdAerodromeRetrieveBulkSize");
		}
		// Reached only when the flag is false, that is after a value setter with no later call to
		// the Null setter.
		return _cacdAerodromeRetrieveBulkSize;	
	}

	// null methods
	public void setCacdAerodromeRetrieveBulkSizeNull() {
		// Only the flag changes and the old int stays in the field; after setting 250 and then
		// calling this, the getter throws, deepCopy carries 250 with flag true into the copy, and
		// delta sees the attribute as null.
		this._cacdAerodromeRetrieveBulkSizeNull = true;
	}

	/**
	 * True for a new instance and after the Null setter, false after any call to the value setter.
	 */
	public boolean isCacdAerodromeRetrieveBulkSizeNull() {
		return _cacdAerodromeRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdAerodromeSetRetrieveBulkSize
	//-----------------------------------------
	public void setCacdAerodromeSetRetrieveBulkSize(final int _cacdAerodromeSetRetrieveBulkSize) {
		// Same value-plus-flag scheme as the aerodrome size:
		// setCacdAerodromeSetRetrieveBulkSize(50) stores 50 and clears the flag, so the getter
		// then returns 50.
		this._cacdAerodromeSetRetrieveBulkSize = _cacdAerodromeSetRetrieveBulkSize;
		this._cacdAerodromeSetRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdAerodromeSetRetrieveBulkSize() {
		if (_cacdAerodromeSetRetrieveBulkSizeNull)
		{
			// The exception names the attribute as it appears in the Attributes enum, so the
			// message identifies which of the eleven unset settings was read.
			throw new UndefinedPrimitiveFieldException("cacdAerodromeSetRetrieveBulkSize");
		}
		return _cacdAerodromeSetRetrieveBulkSize;	
	}

	// null methods
	public void setCacdAerodromeSetRetrieveBulkSizeNull() {
		// Leaves the stored int in place; a later call to the value setter overwrites it and
		// clears the flag again.
		this._cacdAerodromeSetRetrieveBulkSizeNull = true;
	}

	public boolean isCacdAerodromeSetRetrieveBulkSizeNull() {
		return _cacdAerodromeSetRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdAirspaceRetrieveBulkSize
	//-----------------------------------------
	public void setCacdAirspaceRetrieveBulkSize(final int _cacdAirspaceRetrieveBulkSize) {
		// Storing a value and clearing the flag are two separate writes; both are needed, as a
		// stored value with the flag still true would keep the getter throwing.
		this._cacdAirspaceRetrieveBulkSize = _cacdAirspaceRetrieveBulkSize;
		this._cacdAirspaceRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdAirspaceRetrieveBulkSize() {
		// A new instance throws here for cacdAirspaceRetrieveBulkSize until the setter has run at
		// least once.
		if (_cacdAirspaceRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdAirspaceRetrieveBulkSize");
		}
		return _cacdAirspaceRetrieveBulkSize;	
	}

	// null methods
	public void setCacdAirspaceRetrieveBulkSizeNull() {
		// Marks the attribute unset without resetting its int, so
		// isCacdAirspaceRetrieveBulkSizeNull becomes true while deepCopy still copies the old
		// value.
		this._cacdAirspaceRetrieveBulkSizeNull = true;
	}

	public boolean isCacdAirspaceRetrieveBulkSizeNull() {
		return _cacdAirspaceRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdPointRetrieveBulkSize
	//-----------------------------------------
	public void setCacdPointRetrieveBulkSize(final int _cacdPointRetrieveBulkSize) {
		// For example setCacdPointRetrieveBulkSize(-1) is stored and returned as -1; the sign has
		// no special meaning in this class.
		this._cacdPointRetrieveBulkSize = _cacdPointRetrieveBulkSize;
		this._cacdPointRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdPointRetrieveBulkSize() {
		// The check precedes the return, so the zero that Java gives the field by default is never
		// returned for a new instance.
		if (_cacdPointRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdPointRetrieveBulkSize");
		}
		return _cacdPointRetrieveBulkSize;	
	}

	// null methods
	public void setCacdPointRetrieveBulkSizeNull() {
		// After this call deepEquals receives the flag as true for this side, together with
		// whatever int remains stored.
		this._cacdPointRetrieveBulkSizeNull = true;
	}

	public boolean isCacdPointRetrieveBulkSizeNull() {
		return _cacdPointRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdRestrictionRetrieveBulkSize
	//-----------------------------------------
	public void setCacdRestrictionRetrieveBulkSize(final int _cacdRestrictionRetrieveBulkSize) {
		// Sets the value and clears the flag; calling it twice just overwrites the value, as there
		// is no history of earlier settings.
		this._cacdRestrictionRetrieveBulkSize = _cacdRestrictionRetrieveBulkSize;
		this._cacdRestrictionRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdRestrictionRetrieveBulkSize() {
		// Throws UndefinedPrimitiveFieldException named cacdRestrictionRetrieveBulkSize while the
		// flag is true.
		if (_cacdRestrictionRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdRestrictionRetrieveBulkSize");
		}
		return _cacdRestrictionRetrieveBulkSize;	
	}

	// null methods
	public void setCacdRestrictionRetrieveBulkSizeNull() {
		// Returns the attribute to its initial unset state as far as the getter, validation flag
		// and delta are concerned.
		this._cacdRestrictionRetrieveBulkSizeNull = true;
	}

	public boolean isCacdRestrictionRetrieveBulkSizeNull() {
		return _cacdRestrictionRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdRouteRetrieveBulkSize
	//-----------------------------------------
	public void setCacdRouteRetrieveBulkSize(final int _cacdRouteRetrieveBulkSize) {
		// Same pattern; after setCacdRouteRetrieveBulkSize(1000) the flag is false and
		// deltaAttributes passes Integer 1000 to the route engine.
		this._cacdRouteRetrieveBulkSize = _cacdRouteRetrieveBulkSize;
		this._cacdRouteRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdRouteRetrieveBulkSize() {
		// Only the flag decides whether this throws, not whether the stored value is zero.
		if (_cacdRouteRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdRouteRetrieveBulkSize");
		}
		return _cacdRouteRetrieveBulkSize;	
	}

	// null methods
	public void setCacdRouteRetrieveBulkSizeNull() {
		// With this flag set, deltaAttributes passes null for this side of the route comparison
		// instead of the stored int.
		this._cacdRouteRetrieveBulkSizeNull = true;
	}

	public boolean isCacdRouteRetrieveBulkSizeNull() {
		return _cacdRouteRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdUnitRetrieveBulkSize
	//-----------------------------------------
	public void setCacdUnitRetrieveBulkSize(final int _cacdUnitRetrieveBulkSize) {
		// Stores the unit bulk size and marks it set; nothing here ties it to the other ten sizes,
		// which are set independently.
		this._cacdUnitRetrieveBulkSize = _cacdUnitRetrieveBulkSize;
		this._cacdUnitRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdUnitRetrieveBulkSize() {
		// Throws while unset; validation, copy and delta read the field and flag directly and
		// never call this getter, so they do not throw on an unset value.
		if (_cacdUnitRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdUnitRetrieveBulkSize");
		}
		return _cacdUnitRetrieveBulkSize;	
	}

	// null methods
	public void setCacdUnitRetrieveBulkSizeNull() {
		// Only the flag changes; the int field keeps its previous contents.
		this._cacdUnitRetrieveBulkSizeNull = true;
	}

	public boolean isCacdUnitRetrieveBulkSizeNull() {
		return _cacdUnitRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdFlowRetrieveBulkSize
	//-----------------------------------------
	public void setCacdFlowRetrieveBulkSize(final int _cacdFlowRetrieveBulkSize) {
		// Sets the flow bulk size and clears its flag, for example 20 stored and then returned as
		// 20 by the getter.
		this._cacdFlowRetrieveBulkSize = _cacdFlowRetrieveBulkSize;
		this._cacdFlowRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdFlowRetrieveBulkSize() {
		// Throws while the flag is true, including on a new instance and on a deepCopy of an
		// instance where it was unset.
		if (_cacdFlowRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdFlowRetrieveBulkSize");
		}
		return _cacdFlowRetrieveBulkSize;	
	}

	// null methods
	public void setCacdFlowRetrieveBulkSizeNull() {
		// After this call the attribute counts as unset; a copy made afterwards also has its flag
		// true.
		this._cacdFlowRetrieveBulkSizeNull = true;
	}

	public boolean isCacdFlowRetrieveBulkSizeNull() {
		return _cacdFlowRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdReferenceLocationRetrieveBulkSize
	//-----------------------------------------
	public void setCacdReferenceLocationRetrieveBulkSize(final int _cacdReferenceLocationRetrieveBulkSize) {
		// Stores the reference location bulk size and marks it set; zero is stored as a real value
		// here too.
		this._cacdReferenceLocationRetrieveBulkSize = _cacdReferenceLocationRetrieveBulkSize;
		this._cacdReferenceLocationRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdReferenceLocationRetrieveBulkSize() {
		// The exception message carries cacdReferenceLocationRetrieveBulkSize, the same name as
		// the enum constant for this attribute.
		if (_cacdReferenceLocationRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdReferenceLocationRetrieveBulkSize");
		}
		return _cacdReferenceLocationRetrieveBulkSize;	
	}

	// null methods
	public void setCacdReferenceLocationRetrieveBulkSizeNull() {
		// Resets only the flag; the getter throws again from here on until the value setter is
		// called.
		this._cacdReferenceLocationRetrieveBulkSizeNull = true;
	}

	public boolean isCacdReferenceLocationRetrieveBulkSizeNull() {
		return _cacdReferenceLocationRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdTrafficVolumeRetrieveBulkSize
	//-----------------------------------------
	public void setCacdTrafficVolumeRetrieveBulkSize(final int _cacdTrafficVolumeRetrieveBulkSize) {
		// Sets the traffic volume bulk size and clears its flag.
		this._cacdTrafficVolumeRetrieveBulkSize = _cacdTrafficVolumeRetrieveBulkSize;
		this._cacdTrafficVolumeRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdTrafficVolumeRetrieveBulkSize() {
		// Throws with the name cacdTrafficVolumeRetrieveBulkSize while the flag is true.
		if (_cacdTrafficVolumeRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdTrafficVolumeRetrieveBulkSize");
		}
		return _cacdTrafficVolumeRetrieveBulkSize;	
	}

	// null methods
	public void setCacdTrafficVolumeRetrieveBulkSizeNull() {
		// Marks the traffic volume size unset; delta then passes null for this side.
		this._cacdTrafficVolumeRetrieveBulkSizeNull = true;
	}

	public boolean isCacdTrafficVolumeRetrieveBulkSizeNull() {
		return _cacdTrafficVolumeRetrieveBulkSizeNull;
	}

	//-----------------------------------------
	// Methods for cacdTrafficVolumeSetRetrieveBulkSize
	//-----------------------------------------
	public void setCacdTrafficVolumeSetRetrieveBulkSize(final int _cacdTrafficVolumeSetRetrieveBulkSize) {
		// Sets the traffic volume set bulk size, the last of the eleven int attributes, and clears
		// its flag.
		this._cacdTrafficVolumeSetRetrieveBulkSize = _cacdTrafficVolumeSetRetrieveBulkSize;
		this._cacdTrafficVolumeSetRetrieveBulkSizeNull = false;;
	}

	/**
	* @throws UndefinedPrimitiveFieldException if this field is null.
	*/
	public int getCacdTrafficVolumeSetRetrieveBulkSize() {
		// Throws while unset; isCacdTrafficVolumeSetRetrieveBulkSizeNull lets callers check
		// without catching.
		if (_cacdTrafficVolumeSetRetrieveBulkSizeNull)
		{
			throw new UndefinedPrimitiveFieldException("cacdTrafficVolumeSetRetrieveBulkSize");
		}
		return _cacdTrafficVolumeSetRetrieveBulkSize;	
	}

	// null methods
	public void setCacdTrafficVolumeSetRetrieveBulkSizeNull() {
		// Only the flag changes; the stored value is still copied by deepCopyAttributes.
		this._cacdTrafficVolumeSetRetrieveBulkSizeNull = true;
	}

	public boolean isCacdTrafficVolumeSetRetrieveBulkSizeNull() {
		return _cacdTrafficVolumeSetRetrieveBulkSizeNull;
	}

	// ------------------------------------------------------------------
	// FRAMEWORK METHODS

	// Constant hash code: equality is structural via deepEquals.
	public int hashCode()
	{
		// Every instance hashes to 0, so any two objects that deepEquals reports equal share a
		// hash code no matter which fields the engines compare; hash-based collections then
		// separate instances by equals alone.
		final int code = 0;
		return code;
	}
	
	
	public final boolean equals(Object o)
	{
		// Null and any object that is not a ComplexModelObject give false; anything else goes to
		// deepEquals with a new IEM equals context, so each equals call starts its comparison with
		// its own context.
		if (o instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) o , new EqualsContext(ExchangeModelType.IEM));
		}
		
		return false;
	}
	
	/**
	 * Default version for the validate overloads that take none; built from the components 24, 0,
	 * 0 through NMVersion.getNMVersion.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(

			new int[] { 24, 0, 0 }

	);

	public final ClassTypeValidationError validate(String role)
	{
		// Shortest entry point: the role is combined with CURRENT_VERSION, then wrapped in a new
		// IEM ValidateContext with ValidationContext.DEFAULT, and finally passed to the
		// visited-aware validate(context, version).
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		// A new context is built on every call, so validating twice through this overload does not
		// reuse the result recorded by the first call.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
	}
	
	
	public ClassTypeValidationError validate(ValidateContext context)
	{
		// Keeps the caller's context, and with it any objects already visited in it, while
		// supplying CURRENT_VERSION as the version.
		return validate(context, CURRENT_VERSION);
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
	 */
	public final ClassTypeDelta delta (ModelObject o)
	{
		// Builds a new IEM DeltaContext for each call, so pairs visited during one call are not
		// recorded in the context of another.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public ADREditableConfiguration copy()
	{
		// Copies through a new IEM CopyContext; the result is an ADREditableConfiguration because
		// deepCopy constructs one directly.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Comparing an object with itself is true at once, without calling any engine, even when
		// fields are unset or nested configurations are null.
		boolean equals = this == o;
		
		// A ComplexModelObject of another class leaves equals false; attributes are compared only
		// against another ADREditableConfiguration.
		if (!equals && o instanceof ADREditableConfiguration)
		{
			ADREditableConfiguration that = (ADREditableConfiguration) o;
		
			// The && chain stops at the first attribute whose engine reports a difference, in
			// declaration order; int attributes pass value and flag for both sides, so the engine
			// decides how an unset side compares, and the raw int of an unset field is passed
			// along with it.
			equals = (
			Engine.instance._aixmDatasetsConfiguration.deepEquals(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, context)
						&&
			Engine.instance._castarConfiguration.deepEquals(_castarConfiguration, that._castarConfiguration, context)
						&&
			Engine.instance._cacdAerodromeRetrieveBulkSize.deepEquals(_cacdAerodromeRetrieveBulkSize, _cacdAerodromeRetrieveBulkSizeNull, that._cacdAerodromeRetrieveBulkSize, that._cacdAerodromeRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdAerodromeSetRetrieveBulkSize.deepEquals(_cacdAerodromeSetRetrieveBulkSize, _cacdAerodromeSetRetrieveBulkSizeNull, that._cacdAerodromeSetRetrieveBulkSize, that._cacdAerodromeSetRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdAirspaceRetrieveBulkSize.deepEquals(_cacdAirspaceRetrieveBulkSize, _cacdAirspaceRetrieveBulkSizeNull, that._cacdAirspaceRetrieveBulkSize, that._cacdAirspaceRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdPointRetrieveBulkSize.deepEquals(_cacdPointRetrieveBulkSize, _cacdPointRetrieveBulkSizeNull, that._cacdPointRetrieveBulkSize, that._cacdPointRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdRestrictionRetrieveBulkSize.deepEquals(_cacdRestrictionRetrieveBulkSize, _cacdRestrictionRetrieveBulkSizeNull, that._cacdRestrictionRetrieveBulkSize, that._cacdRestrictionRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdRouteRetrieveBulkSize.deepEquals(_cacdRouteRetrieveBulkSize, _cacdRouteRetrieveBulkSizeNull, that._cacdRouteRetrieveBulkSize, that._cacdRouteRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdUnitRetrieveBulkSize.deepEquals(_cacdUnitRetrieveBulkSize, _cacdUnitRetrieveBulkSizeNull, that._cacdUnitRetrieveBulkSize, that._cacdUnitRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdFlowRetrieveBulkSize.deepEquals(_cacdFlowRetrieveBulkSize, _cacdFlowRetrieveBulkSizeNull, that._cacdFlowRetrieveBulkSize, that._cacdFlowRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdReferenceLocationRetrieveBulkSize.deepEquals(_cacdReferenceLocationRetrieveBulkSize, _cacdReferenceLocationRetrieveBulkSizeNull, that._cacdReferenceLocationRetrieveBulkSize, that._cacdReferenceLocationRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdTrafficVolumeRetrieveBulkSize.deepEquals(_cacdTrafficVolumeRetrieveBulkSize, _cacdTrafficVolumeRetrieveBulkSizeNull, that._cacdTrafficVolumeRetrieveBulkSize, that._cacdTrafficVolumeRetrieveBulkSizeNull, context)
						&&
			Engine.instance._cacdTrafficVolumeSetRetrieveBulkSize.deepEquals(_cacdTrafficVolumeSetRetrieveBulkSize, _cacdTrafficVolumeSetRetrieveBulkSizeNull, that._cacdTrafficVolumeSetRetrieveBulkSize, that._cacdTrafficVolumeSetRetrieveBulkSizeNull, context)
								
			);		
		} 	
		
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{

		ClassTypeValidationError error = null;

		// A revisit within the same context returns the details stored for this object instead of
		// validating again, so a path that leads back to this object ends here.
		if (context.wasVisited(this)) {

			error = (ClassTypeValidationError) context.getVisitedDetails(this);

		}

		else {

			// Marked visited before validateClass runs, so if validating the nested configurations
			// reaches this object again the branch above answers instead of recursing; details are
			// stored only after validateClass returns, so such an inner revisit reads whatever the
			// context holds before that.
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, so later revisits in this context return
			// exactly what this pass produced.
			context.setVisitedDetails(this, error);

		}

		return error;


	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		//NOTE: do not redefine this method
		
		ClassTypeValidationError error = null;

		// An error is created here only when the version check fails, and it then carries the
		// version as formatted by version.format(3).
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attributes are validated whether or not the version check failed, so attribute errors
		// can sit alongside an unsupported-version error.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// No element-level or named validation errors are produced by this class, so null is
		// passed for both collections.
		String[] emElementErrorsStr  = null;
		
		Map<String, List<ValidationError>> validationErrorsStr = null; 
			
		// The class-level error, the attribute error list and the two null collections are handed
		// with this type id to ClassTypeEngine.add, whose result is returned as is.
		return
		ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    

	}
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		//NOTE: do not redefine this method
		
		List<AttributeValidationError> errors = null;
		
		// The list is never created in this method, only by AttributeEngine.add, and each step
		// replaces errors with what that call returns; each attribute engine validates its value
		// with the shared context and version.
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._aixmDatasetsConfiguration.validate(_aixmDatasetsConfiguration, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._castarConfiguration.validate(_castarConfiguration, context, version) 
						);	
		// Int attributes are validated as a value and flag pair, so the engine receives both
		// whether a value was ever set and what is stored.
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdAerodromeRetrieveBulkSize.validate(_cacdAerodromeRetrieveBulkSize, _cacdAerodromeRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdAerodromeSetRetrieveBulkSize.validate(_cacdAerodromeSetRetrieveBulkSize, _cacdAerodromeSetRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdAirspaceRetrieveBulkSize.validate(_cacdAirspaceRetrieveBulkSize, _cacdAirspaceRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdPointRetrieveBulkSize.validate(_cacdPointRetrieveBulkSize, _cacdPointRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdRestrictionRetrieveBulkSize.validate(_cacdRestrictionRetrieveBulkSize, _cacdRestrictionRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdRouteRetrieveBulkSize.validate(_cacdRouteRetrieveBulkSize, _cacdRouteRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdUnitRetrieveBulkSize.validate(_cacdUnitRetrieveBulkSize, _cacdUnitRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdFlowRetrieveBulkSize.validate(_cacdFlowRetrieveBulkSize, _cacdFlowRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdReferenceLocationRetrieveBulkSize.validate(_cacdReferenceLocationRetrieveBulkSize, _cacdReferenceLocationRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdTrafficVolumeRetrieveBulkSize.validate(_cacdTrafficVolumeRetrieveBulkSize, _cacdTrafficVolumeRetrieveBulkSizeNull, context, version) 
						);	
		errors = 
		AttributeEngine.add(errors,
		Engine.instance._cacdTrafficVolumeSetRetrieveBulkSize.validate(_cacdTrafficVolumeSetRetrieveBulkSize, _cacdTrafficVolumeSetRetrieveBulkSizeNull, context, version) 
						);	
		// Returned to validateClass as it is, without being read in this class.
		return errors;
				
	}

	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
	 */
	public ADREditableConfiguration deepCopy(CopyContext context)
	{
		//NOTE: do not redefine this method
		
		final ADREditableConfiguration copy = new ADREditableConfiguration();

		//attributes copying
		deepCopyAttributes(copy, context);
		
		// By this point deepCopyAttributes has overwritten every field of the new instance, flags
		// included, so an unset int stays unset in the copy and a set one keeps its value.
		return copy;
	}
	protected void deepCopyAttributes(ADREditableConfiguration copy, CopyContext context)
	{
		// Nested configurations go through their engines' deepCopy with the same context, and the
		// result is cast back to the field type.
		copy._aixmDatasetsConfiguration = (AIXMDatasetsConfiguration) Engine.instance._aixmDatasetsConfiguration.deepCopy(_aixmDatasetsConfiguration, context);
		copy._castarConfiguration = (CastarConfiguration) Engine.instance._castarConfiguration.deepCopy(_castarConfiguration, context);
		// Ints are copied as raw values alongside their flags, so an unset attribute keeps its
		// stale value too; value 250 with flag true stays exactly that in the copy.
		copy._cacdAerodromeRetrieveBulkSize = _cacdAerodromeRetrieveBulkSize;
		// Copying the flag is what keeps getter behaviour the same on the copy; without it the
		// copy's flag would stay at its initial true and its getter would throw.
		copy._cacdAerodromeRetrieveBulkSizeNull = _cacdAerodromeRetrieveBulkSizeNull;
		copy._cacdAerodromeSetRetrieveBulkSize = _cacdAerodromeSetRetrieveBulkSize;
		copy._cacdAerodromeSetRetrieveBulkSizeNull = _cacdAerodromeSetRetrieveBulkSizeNull;
		copy._cacdAirspaceRetrieveBulkSize = _cacdAirspaceRetrieveBulkSize;
		copy._cacdAirspaceRetrieveBulkSizeNull = _cacdAirspaceRetrieveBulkSizeNull;
		copy._cacdPointRetrieveBulkSize = _cacdPointRetrieveBulkSize;
		copy._cacdPointRetrieveBulkSizeNull = _cacdPointRetrieveBulkSizeNull;
		copy._cacdRestrictionRetrieveBulkSize = _cacdRestrictionRetrieveBulkSize;
		copy._cacdRestrictionRetrieveBulkSizeNull = _cacdRestrictionRetrieveBulkSizeNull;
		copy._cacdRouteRetrieveBulkSize = _cacdRouteRetrieveBulkSize;
		copy._cacdRouteRetrieveBulkSizeNull = _cacdRouteRetrieveBulkSizeNull;
		copy._cacdUnitRetrieveBulkSize = _cacdUnitRetrieveBulkSize;
		copy._cacdUnitRetrieveBulkSizeNull = _cacdUnitRetrieveBulkSizeNull;
		copy._cacdFlowRetrieveBulkSize = _cacdFlowRetrieveBulkSize;
		copy._cacdFlowRetrieveBulkSizeNull = _cacdFlowRetrieveBulkSizeNull;
		copy._cacdReferenceLocationRetrieveBulkSize = _cacdReferenceLocationRetrieveBulkSize;
		copy._cacdReferenceLocationRetrieveBulkSizeNull = _cacdReferenceLocationRetrieveBulkSizeNull;
		copy._cacdTrafficVolumeRetrieveBulkSize = _cacdTrafficVolumeRetrieveBulkSize;
		copy._cacdTrafficVolumeRetrieveBulkSizeNull = _cacdTrafficVolumeRetrieveBulkSizeNull;
		copy._cacdTrafficVolumeSetRetrieveBulkSize = _cacdTrafficVolumeSetRetrieveBulkSize;
		copy._cacdTrafficVolumeSetRetrieveBulkSizeNull = _cacdTrafficVolumeSetRetrieveBulkSizeNull;
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The pair (this, o) is the key, so the same two objects reached twice in one context
		// return the stored delta, while this object against a different partner is a separate
		// entry.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			// Marked before anything is computed, so a nested delta that leads back to this pair
			// takes the visited branch instead of recursing.
			context.setVisited(identityPair);
			
			// A null other side yields a delta holding only a null flag, left false and right
			// true: this side exists and the other does not.
			if (o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);	
			}
			else if (!typeId().equals(o.typeId())) {
				// Objects with different type ids are not compared attribute by attribute; the
				// delta carries only the two ids, TYPE_ID on the left and the other object's id on
				// the right.
				delta = new ClassTypeDelta();

				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reaching this branch means the two type ids match, which the cast to
				// ADREditableConfiguration depends on.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ADREditableConfiguration) o, context);
				// A null list leaves delta null, and null is what this method then returns for the
				// pair.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();		
					delta.setTypeId(typeId());
					// The attribute deltas are moved into an array sized to the list, in list
					// order.
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}			}
			// Only a non-null delta is stored, so when attributes yield nothing a later revisit of
			// this pair finds it visited with no details set here.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes (ADREditableConfiguration that, DeltaContext context)
	{
		//NOTE: do not redefine this method

		List<AttributeDelta> deltas = null;
		
		// The policy is looked up by TYPE_ID; without one, all thirteen attributes are compared
		// with each engine's default delta, and with one, only the attributes the policy contains,
		// each with the algorithm the policy gives it.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			// Default path in declaration order, each engine's result passed to
			// AttributeEngine.add, which returns the list carried into the next step.
			deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._aixmDatasetsConfiguration.delta(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._castarConfiguration.delta(_castarConfiguration, that._castarConfiguration, context) 
                            );
 
                            // Unset ints become null and set ints are boxed, so the engine
                            // compares Integer objects; this side 500 with flag false against that
                            // side with flag true gives delta(500, null), and a stale value behind
                            // a set flag is never seen.
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdAerodromeRetrieveBulkSize.delta(_cacdAerodromeRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAerodromeRetrieveBulkSize), that._cacdAerodromeRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAerodromeRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdAerodromeSetRetrieveBulkSize.delta(_cacdAerodromeSetRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAerodromeSetRetrieveBulkSize), that._cacdAerodromeSetRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAerodromeSetRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdAirspaceRetrieveBulkSize.delta(_cacdAirspaceRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAirspaceRetrieveBulkSize), that._cacdAirspaceRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAirspaceRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdPointRetrieveBulkSize.delta(_cacdPointRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdPointRetrieveBulkSize), that._cacdPointRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdPointRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdRestrictionRetrieveBulkSize.delta(_cacdRestrictionRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdRestrictionRetrieveBulkSize), that._cacdRestrictionRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdRestrictionRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdRouteRetrieveBulkSize.delta(_cacdRouteRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdRouteRetrieveBulkSize), that._cacdRouteRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdRouteRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdUnitRetrieveBulkSize.delta(_cacdUnitRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdUnitRetrieveBulkSize), that._cacdUnitRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdUnitRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdFlowRetrieveBulkSize.delta(_cacdFlowRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdFlowRetrieveBulkSize), that._cacdFlowRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdFlowRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdReferenceLocationRetrieveBulkSize.delta(_cacdReferenceLocationRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdReferenceLocationRetrieveBulkSize), that._cacdReferenceLocationRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdReferenceLocationRetrieveBulkSize), context) 
                            );
 
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdTrafficVolumeRetrieveBulkSize.delta(_cacdTrafficVolumeRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdTrafficVolumeRetrieveBulkSize), that._cacdTrafficVolumeRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdTrafficVolumeRetrieveBulkSize), context) 
                            );
 
                            // Last of the default calls; when no policy exists, the list returned
                            // below is whatever these thirteen calls accumulated.
                            deltas = 
			AttributeEngine.add(deltas,
			Engine.instance._cacdTrafficVolumeSetRetrieveBulkSize.delta(_cacdTrafficVolumeSetRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdTrafficVolumeSetRetrieveBulkSize), that._cacdTrafficVolumeSetRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdTrafficVolumeSetRetrieveBulkSize), context) 
                            );
 
                            
                            
		} else {

			// An attribute the policy does not contain is skipped entirely and adds nothing to the
			// result, even if the two values differ.
			if (classPolicy.containsAttribute(Attributes.aixmDatasetsConfiguration)) {
				// The algorithm is chosen per attribute by the policy and handed to the engine's
				// delta overload that takes it.
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aixmDatasetsConfiguration);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._aixmDatasetsConfiguration.delta(_aixmDatasetsConfiguration, that._aixmDatasetsConfiguration, algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.castarConfiguration)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.castarConfiguration);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._castarConfiguration.delta(_castarConfiguration, that._castarConfiguration, algorithm, context) 
				);
			}
			
			// Same null-or-boxed conversion as on the default path, here combined with the
			// algorithm the policy gives this attribute.
			if (classPolicy.containsAttribute(Attributes.cacdAerodromeRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdAerodromeRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdAerodromeRetrieveBulkSize.delta(_cacdAerodromeRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAerodromeRetrieveBulkSize), that._cacdAerodromeRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAerodromeRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdAerodromeSetRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdAerodromeSetRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdAerodromeSetRetrieveBulkSize.delta(_cacdAerodromeSetRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAerodromeSetRetrieveBulkSize), that._cacdAerodromeSetRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAerodromeSetRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdAirspaceRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdAirspaceRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdAirspaceRetrieveBulkSize.delta(_cacdAirspaceRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdAirspaceRetrieveBulkSize), that._cacdAirspaceRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdAirspaceRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdPointRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdPointRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdPointRetrieveBulkSize.delta(_cacdPointRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdPointRetrieveBulkSize), that._cacdPointRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdPointRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdRestrictionRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdRestrictionRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdRestrictionRetrieveBulkSize.delta(_cacdRestrictionRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdRestrictionRetrieveBulkSize), that._cacdRestrictionRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdRestrictionRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdRouteRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdRouteRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdRouteRetrieveBulkSize.delta(_cacdRouteRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdRouteRetrieveBulkSize), that._cacdRouteRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdRouteRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdUnitRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdUnitRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdUnitRetrieveBulkSize.delta(_cacdUnitRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdUnitRetrieveBulkSize), that._cacdUnitRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdUnitRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdFlowRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdFlowRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdFlowRetrieveBulkSize.delta(_cacdFlowRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdFlowRetrieveBulkSize), that._cacdFlowRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdFlowRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdReferenceLocationRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdReferenceLocationRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdReferenceLocationRetrieveBulkSize.delta(_cacdReferenceLocationRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdReferenceLocationRetrieveBulkSize), that._cacdReferenceLocationRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdReferenceLocationRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdTrafficVolumeRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdTrafficVolumeRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdTrafficVolumeRetrieveBulkSize.delta(_cacdTrafficVolumeRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdTrafficVolumeRetrieveBulkSize), that._cacdTrafficVolumeRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdTrafficVolumeRetrieveBulkSize), algorithm, context) 
				);
			}
			
			if (classPolicy.containsAttribute(Attributes.cacdTrafficVolumeSetRetrieveBulkSize)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdTrafficVolumeSetRetrieveBulkSize);
				deltas = 
				AttributeEngine.add(deltas,
				Engine.instance._cacdTrafficVolumeSetRetrieveBulkSize.delta(_cacdTrafficVolumeSetRetrieveBulkSizeNull ? null : Integer.valueOf(_cacdTrafficVolumeSetRetrieveBulkSize), that._cacdTrafficVolumeSetRetrieveBulkSizeNull ? null : Integer.valueOf(that._cacdTrafficVolumeSetRetrieveBulkSize), algorithm, context) 
				);
			}
			
						
		}			

		// May be null when no call added anything; delta then sets no ClassTypeDelta and returns
		// null for the pair.
		return deltas;
	}

	/**
	* EM attached versioning enumeration for the attributes of this Class.
   * The <i>isSupportedBy</i> method of an attribute returns <i>true</i> if it is supported
   * by the submitted version number otherwise it returns <i>false</i>.
	 *
	**/
	public enum Attributes  implements Versioned
	{
		/**
		 * Constant order matches the field order; the constants identify attributes to each
		 * AttributeEngine and serve as keys for containsAttribute and getTypeDeltaAlgorithm in
		 * deltaAttributes.
		 */
		aixmDatasetsConfiguration
,		castarConfiguration
,		cacdAerodromeRetrieveBulkSize
,		cacdAerodromeSetRetrieveBulkSize
,		cacdAirspaceRetrieveBulkSize
,		cacdPointRetrieveBulkSize
,		cacdRestrictionRetrieveBulkSize
,		cacdRouteRetrieveBulkSize
,		cacdUnitRetrieveBulkSize
,		cacdFlowRetrieveBulkSize
,		cacdReferenceLocationRetrieveBulkSize
,		cacdTrafficVolumeRetrieveBulkSize
,		cacdTrafficVolumeSetRetrieveBulkSize
			;

		public boolean isSupportedBy(final NMVersion version) 
		{
			// Each constant accepts every version, so no attribute is excluded by version here.
			return true;
		}
	}

	
	/**
	* This class is supported by every version.
	**/	
	public boolean isSupportedBy(final NMVersion version) 
	{
			// Returning true for every version means validateClass never builds an
			// unsupported-version error for this class, which is final and so cannot override
			// this.
			return true;
	}
	

	/**
	 * Holds one AttributeEngine per attribute; the outer class reaches them only through the
	 * static instance, so comparison, validation, copying and delta for every
	 * ADREditableConfiguration use the engines set up here.
	 */
	public final static class Engine extends ClassEngine 
	{
		/**
		 * Created when Engine is first loaded, marked not abstract and final; its attribute fields
		 * stay null until initialise runs, so the outer methods need initialise to have run before
		 * they are used.
		 */
		public static final Engine instance = new Engine(ADREditableConfiguration.class, false, true);
		
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_aixmDatasetsConfiguration
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_castarConfiguration
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdAerodromeRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdAerodromeSetRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdAirspaceRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdPointRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdRestrictionRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdRouteRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdUnitRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdFlowRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdReferenceLocationRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdTrafficVolumeRetrieveBulkSize
			;
		//ATTRIBUTE FIELD
		public AttributeEngine<Attributes> 
			_cacdTrafficVolumeSetRetrieveBulkSize
			;
					
		
		/**
		 * Only passes the class and its two flags to ClassEngine; no attribute engine is built
		 * here.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) 
		{
			super((Class) type, isAbstract, isFinal);
		}

		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.engine.ClassEngine#initialise()
		 */
		protected void initialise()
		{
			// ClassEngine's own setup runs first, before any attribute engine is assigned.
			super.initialise();

			// shared by all attribute engines
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
			new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			//ATTRIBUTE INITIALISATION
			{
			// Class-valued attributes wrap the nested type's Engine.instance in a ClassTypeEngine;
			// each block is enclosed in braces so the same local names can be reused for every
			// attribute.
			final TypeEngine defaultEngine = 
			new ClassTypeEngine (
			AIXMDatasetsConfiguration.Engine.instance
			);
			// Both maps are new for each attribute and left empty here; nothing in this code adds
			// a contextual engine or a presence rule to them.
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
			
			// The enum constant ties this engine to its attribute, and the same affectingContexts
			// set object is passed to every attribute engine built in this method.
			_aixmDatasetsConfiguration =
			new AttributeEngine<Attributes> 
				(Attributes.aixmDatasetsConfiguration, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			// Same construction for the second nested configuration, wrapping
			// CastarConfiguration.Engine.instance instead.
			final TypeEngine defaultEngine = 
			new ClassTypeEngine (
			CastarConfiguration.Engine.instance
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
			
			// Fresh empty maps again, but the shared affectingContexts set is the same object as
			// for the previous attribute.
			_castarConfiguration =
			new AttributeEngine<Attributes> 
				(Attributes.castarConfiguration, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			// Each int attribute gets its own IntTypeEngine built with the same four arguments,
			// null, null, false, false, so all eleven are configured alike.
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			// Differs from the nested attributes only in the enum constant and the IntTypeEngine
			// default, and it receives the same affectingContexts set.
			_cacdAerodromeRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdAerodromeRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			// Same int construction; only the enum constant changes from the block above.
			_cacdAerodromeSetRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdAerodromeSetRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdAirspaceRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdAirspaceRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdPointRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdPointRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdRestrictionRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdRestrictionRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			// Route bulk size engine, built like every other int attribute engine in this method.
			_cacdRouteRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdRouteRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdUnitRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdUnitRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdFlowRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdFlowRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdReferenceLocationRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdReferenceLocationRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			_cacdTrafficVolumeRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdTrafficVolumeRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			
			//ATTRIBUTE INITIALISATION
			{
			final TypeEngine defaultEngine = 
			new IntTypeEngine (
			null,
			null,
			false,
			false
			);
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
			new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
				
			// Last attribute engine; once it is assigned, every Engine field the outer class
			// dereferences has been set.
			_cacdTrafficVolumeSetRetrieveBulkSize =
			new AttributeEngine<Attributes> 
				(Attributes.cacdTrafficVolumeSetRetrieveBulkSize, 
				false,
				defaultEngine, 
				contextualEngines, 
				contextualOptionality, 
				affectingContexts	);
				
			
			}
			

			
		}
		
		/* (non-Javadoc)
		 * @see selveria.cfmu.common.em.engine.ClassEngine#create()
		 */
		public ADREditableConfiguration create()
		{
			// Returns a new instance with both nested configurations null and every int flag true,
			// the same state deepCopy starts from before it overwrites the fields.
			return new ADREditableConfiguration();
		}
	};
}
