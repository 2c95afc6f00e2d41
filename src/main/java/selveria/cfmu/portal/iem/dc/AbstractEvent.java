/*
 * Defines the abstract base model for an event with eight attributes: an entity id, two optional
 * timestamps (last update and publication time), a display period, a title, a list of occurrence
 * periods and two tagged texts. Accessors read and write plain fields. Equality, validation, deep
 * copy and delta all hand each attribute to its own AttributeEngine. These engines are held by the
 * singleton Engine and built in its initialise method, and every operation walks the attributes in
 * the same fixed order. The two long attributes carry a separate null flag, because a primitive
 * cannot hold null. Concrete descendants must implement validate(context, version) and are listed
 * in Discriminator.
 */
package selveria.cfmu.portal.iem.dc;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DatePeriod;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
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
 * Abstract, so Engine.create throws instead of building an instance; only a descendant such as
 * those named in Discriminator can be created.
 */
public abstract class AbstractEvent implements ModelClass {

	private static final long serialVersionUID = 1L;

	/** 'portal_dc_AbstractEvent'. */
	public static final String TYPE_ID =
		"portal_dc_AbstractEvent";
	
	//--------------------------------------------------------------------------
	// Discriminator
	//--------------------------------------------------------------------------

	/** All concrete descendant classes. */
	public static enum Discriminator {
		/** 'portal_dc_GeneralEvent' */
		portal_dc_GeneralEvent,
		/** 'portal_dc_CalendarEvent' */
		portal_dc_CalendarEvent,
		/** 'portal_dc_ATFCMEvent' */
		portal_dc_ATFCMEvent
	}


	/**
	 * Maps the runtime type id to an enum constant by exact name. A null value throws
	 * NullPointerException. An id that names no constant makes valueOf throw
	 * IllegalArgumentException; for example, an object whose typeId() still returns
	 * 'portal_dc_AbstractEvent' matches none of the three constants.
	 */
	public static Discriminator discriminator(AbstractEvent value) {

		return Discriminator.valueOf(value.typeId(AbstractEvent.class));
	}
	
	
	/** List of attributes without inheritance. */

	private EntityId _entityId;
	/**
	 * Meaningful only while _lastUpdateNull is false; the flag starts true, so a new object
	 * reports lastUpdate as undefined.
	 */
	private long _lastUpdate;
	private boolean _lastUpdateNull = true;
	private DatePeriod _displayPeriod;
	/**
	 * Paired with _publicationTimeNull exactly as _lastUpdate is paired with its flag; a new
	 * object starts undefined.
	 */
	private long _publicationTime;
	private boolean _publicationTimeNull = true;
	private String _title;
	/**
	 * Holds whatever list reference the setter received, so later changes the caller makes to that
	 * list show up here.
	 */
	private java.util.List<DatePeriod> _occurence;
	private String _summaryTaggedText;
	private String _descriptionTaggedText;

	/**
	 * Exchange Model type ID.
	 * 
	 * @return 'portal_dc_AbstractEvent'
	 */
	public String typeId() {
		return TYPE_ID;
	}


	/**
	 * Returns a object used as the id to identify the declaration of
	 * the object in the item delta algorithm.
	 * @return unique object associated with this class.
	 */
	public Object deltaId() {
		// The id is the instance itself, so each object is its own declaration key for the delta
		// algorithm.
		return this;
	}

	
	/**
	 * Ignores the caller and returns typeId(), so a descendant that overrides typeId() also
	 * changes what discriminator() receives.
	 */
	public String typeId(Class<?> caller) {
		return typeId();
	}


	public void setEntityId(EntityId _entityId){
		// Stores the reference as given; null is accepted and is handed on to the attribute engine
		// during validation.
		this._entityId = (_entityId);
	}
	
	public EntityId getEntityId(){
		return this._entityId;
	}

	public void setLastUpdate(long _lastUpdate){
		this._lastUpdate = (_lastUpdate);
		// Clearing the flag is what makes getLastUpdate return the value instead of throwing.
		_lastUpdateNull = false;
	}
	
	public long getLastUpdate(){
		// Throws on a fresh object and after setLastUpdateNull; callers that may see an unset
		// value should check isLastUpdateNull first.
		if (_lastUpdateNull) {
			throw new UndefinedPrimitiveFieldException("lastUpdate");
		}
		return this._lastUpdate;
	}

	public void setLastUpdateNull(){
		// Only raises the flag; the old long stays in the field, but equality, validation and
		// delta receive the flag along with the value.
		_lastUpdateNull = true;
	}
	
	public boolean isLastUpdateNull(){
		return _lastUpdateNull;
	}
	
	public void setDisplayPeriod(DatePeriod _displayPeriod){
		this._displayPeriod = (_displayPeriod);
	}
	
	public DatePeriod getDisplayPeriod(){
		return this._displayPeriod;
	}

	public void setPublicationTime(long _publicationTime){
		this._publicationTime = (_publicationTime);
		// Clearing the flag lets getPublicationTime return the stored value.
		_publicationTimeNull = false;
	}
	
	public long getPublicationTime(){
		// Throws while the flag is set, which includes every new object before setPublicationTime
		// has been called.
		if (_publicationTimeNull) {
			throw new UndefinedPrimitiveFieldException("publicationTime");
		}
		return this._publicationTime;
	}

	public void setPublicationTimeNull(){
		// Leaves the previous long in place and only marks the attribute undefined.
		_publicationTimeNull = true;
	}
	
	public boolean isPublicationTimeNull(){
		return _publicationTimeNull;
	}
	
	public void setTitle(String _title){
		this._title = (_title);
	}
	
	public String getTitle(){
		return this._title;
	}

	public void setOccurence(java.util.List<DatePeriod> _occurence){
		// No copy is taken; the list, and null, are stored exactly as passed.
		this._occurence = (_occurence);
	}
	
	public java.util.List<DatePeriod> getOccurence(){
		return this._occurence;
	}

	public void setSummaryTaggedText(String _summaryTaggedText){
		this._summaryTaggedText = (_summaryTaggedText);
	}
	
	public String getSummaryTaggedText(){
		return this._summaryTaggedText;
	}

	public void setDescriptionTaggedText(String _descriptionTaggedText){
		this._descriptionTaggedText = (_descriptionTaggedText);
	}
	
	public String getDescriptionTaggedText(){
		return this._descriptionTaggedText;
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Every instance hashes to 0. This keeps hashCode consistent with the deep equals below
		// whatever the field values are, at the cost of putting all events in the same hash
		// bucket.
		int code = 0;

		return code;
	}


	@Override
	public final boolean equals(Object o) {
		// Accepts any ComplexModelObject and compares it with a new IEM equality context. Null and
		// objects of other types give false, since instanceof rejects them. The method is final,
		// so descendants adjust equality through deepEquals.
		if (o instanceof ComplexModelObject) {
			return deepEquals(
					(ComplexModelObject) o,
					new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}
	
	
	/**
	 * Version used by the validation methods when no version is given.
	 */
	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24, 0, 0});
	
	
	@Override
	public final ClassTypeValidationError validate(String role){
		// Uses CURRENT_VERSION, built from the numbers 24, 0, 0, when the caller supplies no
		// version.
		return validate(role, CURRENT_VERSION);
	}


	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version) {

		// Wraps the role in an IEM context with ValidationContext.DEFAULT, then reaches the
		// abstract validate(context, version).
		return validate(
				new ValidateContext(ExchangeModelType.IEM,
						ValidationContext.DEFAULT, role),
				version);
	}


	@Override
	public ClassTypeValidationError validate(ValidateContext context) {

		// Same default version as validate(role), reached when a context is supplied without a
		// version.
		return validate(context, CURRENT_VERSION);
	}


	/**
	 * Each concrete descendant implements this; validateClass below provides the error object for
	 * the attributes declared here.
	 */
	@Override
	public abstract ClassTypeValidationError validate(
			ValidateContext context, NMVersion version);
	
	
	//--------------------------------------------------------------------------
	// Delta API
	//--------------------------------------------------------------------------	

	
	@Override
	public final ClassTypeDelta delta(ModelObject that) {
		// The cast expects the context-taking delta to return a ClassTypeDelta; any other result
		// type throws ClassCastException.
		return (ClassTypeDelta)delta(
				that, 
				new DeltaContext(ExchangeModelType.IEM));
	}
	
	
	/**
	 * Compares for equality this object with the specified object <code>that</code>
	 * given the specified equality context.
	 * @param that the object to compare with this object.
	 * @param context the equality context.
	 * @return <code>true</code> if the specified object is equal with this object;
	 *         <code>false</code> otherwise.
	 */
	public boolean deepEquals(ComplexModelObject that, EqualsContext context) {

		// The same reference is equal at once, without comparing any attribute.
		boolean equals = (this == that);

		// Any AbstractEvent descendant passes this check, but only the eight attributes declared
		// here are compared, so descendants must compare their own attributes themselves.
		if (!equals && that instanceof AbstractEvent) {
			AbstractEvent o = (AbstractEvent) that;

			// The && chain stops at the first attribute that differs. The two long attributes pass
			// both value and null flag, so the engine sees whether each side is defined.
			equals =
				Engine.instance._entityId.deepEquals(_entityId, o._entityId, context) &&
				Engine.instance._lastUpdate.deepEquals(_lastUpdate, _lastUpdateNull, o._lastUpdate, o._lastUpdateNull, context) &&
				Engine.instance._displayPeriod.deepEquals(_displayPeriod, o._displayPeriod, context) &&
				Engine.instance._publicationTime.deepEquals(_publicationTime, _publicationTimeNull, o._publicationTime, o._publicationTimeNull, context) &&
				Engine.instance._title.deepEquals(_title, o._title, context) &&
				Engine.instance._occurence.deepEquals(_occurence, o._occurence, context) &&
				Engine.instance._summaryTaggedText.deepEquals(_summaryTaggedText, o._summaryTaggedText, context) &&
				Engine.instance._descriptionTaggedText.deepEquals(_descriptionTaggedText, o._descriptionTaggedText, context);
		}

		return equals;
	}


	/**
	 * Validate this class.
	 * 
	 * @param context the validation context.
	 * @param version the NM version used to validate the class.
	 * @return null if this object is valid; otherwise an error object.
	 */
	protected ClassTypeValidationError validateClass(
			ValidateContext context, NMVersion version) {
	
		// Stays null unless isSupportedBy rejects the version; in this class isSupportedBy always
		// returns true.
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Attributes/roles and whole object/collection validations.
		java.util.List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);
		
		// Both extra error sources stay null here; ClassTypeEngine.add combines the type id, the
		// version error and the attribute errors into the returned error.
		String [] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;

		// Add this type to array, to support inheritance.
		return ClassTypeEngine.add(
			typeId(), error, attributeValidationErrorList, 
			emElementErrorsStr, validationErrorsStr);
	}


	/**
	 * Validate this class' attributes.
	 * 
	 * @param context the validation context.
	 * @param version the NM version used to validate the attributes.
	 * @return the list of attribute validation errors which occurred,
	 *         or null if there are no errors.
	 */
	private java.util.List<AttributeValidationError> 
	validateAttributes(ValidateContext context, NMVersion version) {

		// Starts null, and each AttributeEngine.add result is reassigned, so add may create or
		// replace the list as errors arrive.
		java.util.List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(
			errors, 
			Engine.instance._entityId.validate(_entityId, context, version));
		// The null flag goes along with the long so the engine can tell an undefined timestamp
		// from a value of 0.
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._lastUpdate.validate(_lastUpdate, _lastUpdateNull, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._displayPeriod.validate(_displayPeriod, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._publicationTime.validate(_publicationTime, _publicationTimeNull, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._title.validate(_title, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._occurence.validate(_occurence, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._summaryTaggedText.validate(_summaryTaggedText, context, version));
		errors = AttributeEngine.add(
			errors, 
			Engine.instance._descriptionTaggedText.validate(_descriptionTaggedText, context, version));

		return errors;
	}


	/**
	 * Accepts every version; validateClass consults this before it validates the attributes.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}



	/**
	 * Deep copies the attributes of this class to the specified object.
	 * @param copy the object the attributes are copied to.
	 * @param context the copy context.
	 */
	protected void deepCopyAttributes(AbstractEvent copy, CopyContext context) {

		// Reference attributes are copied through their engines, so the copy follows the
		// CopyContext rules and does not simply share references.
		copy._entityId = (EntityId)Engine.instance._entityId.deepCopy(_entityId, context);
		// Primitive attributes are copied directly together with their null flags, so the copy
		// keeps the same defined or undefined state.
		copy._lastUpdate = _lastUpdate;
		copy._lastUpdateNull = _lastUpdateNull;
		copy._displayPeriod = (DatePeriod)Engine.instance._displayPeriod.deepCopy(_displayPeriod, context);
		copy._publicationTime = _publicationTime;
		copy._publicationTimeNull = _publicationTimeNull;
		copy._title = (String)Engine.instance._title.deepCopy(_title, context);
		// Unchecked cast; it relies on the occurence engine returning a list of DatePeriod.
		copy._occurence = (java.util.List<DatePeriod>)Engine.instance._occurence.deepCopy(_occurence, context);
		copy._summaryTaggedText = (String)Engine.instance._summaryTaggedText.deepCopy(_summaryTaggedText, context);
		copy._descriptionTaggedText = (String)Engine.instance._descriptionTaggedText.deepCopy(_descriptionTaggedText, context);
	}


	/**
	 * Calculate the delta of the attributes of this object and the given other 
	 * object with respect to the specified <code>context</code>.
	 * 
	 * @param that the other <code>AbstractEvent</code>.
	 * @param context the delta context containing the context by which changes should be expressed. 
	 * @return The difference between this object/class and the specified object 
	 *         with respect to the given delta context.
	 */
	@SuppressWarnings("unchecked")
	protected java.util.List<AttributeDelta> deltaAttributes(
			AbstractEvent that, 
			DeltaContext context) {

		// Starts null and, as in validateAttributes, is reassigned after each AttributeEngine.add
		// call.
		java.util.List<AttributeDelta> deltas = null;

		// The policy is looked up by this class's type id string; a null result means no attribute
		// selection has been configured for this class.
		ClassDeltaPolicy classPolicy = context.getPolicy(
				"portal_dc_AbstractEvent");

		// With no policy, all eight attributes are compared using each engine's default algorithm.
		if (classPolicy == null) {
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._entityId.delta(_entityId, that._entityId, context));
			// An undefined timestamp is passed as null. For example, this object unset and that
			// one set to 5 gives delta(null, 5L), so a difference in definedness counts as a
			// change.
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._lastUpdate.delta(
							_lastUpdateNull ? null : _lastUpdate, 
							that._lastUpdateNull ? null : that._lastUpdate, 
							context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._displayPeriod.delta(_displayPeriod, that._displayPeriod, context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._publicationTime.delta(
							_publicationTimeNull ? null : _publicationTime, 
							that._publicationTimeNull ? null : that._publicationTime, 
							context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._title.delta(_title, that._title, context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._occurence.delta(_occurence, that._occurence, context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._summaryTaggedText.delta(_summaryTaggedText, that._summaryTaggedText, context));
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._descriptionTaggedText.delta(_descriptionTaggedText, that._descriptionTaggedText, context));
			// Returning here keeps the policy-driven branch below from also running.
			return deltas;
		}

		// Reassigned per attribute from the policy before each delta call.
		TypeDeltaAlgorithm algorithm;

		// With a policy, only the attributes it contains are compared, each with its own
		// algorithm; an attribute left out of the policy produces no delta even when its values
		// differ.
		if (classPolicy.containsAttribute(Attributes.entityId)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entityId);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._entityId.delta(_entityId, that._entityId, algorithm, context));
		}
		// Undefined timestamps become null here too, as in the default branch.
		if (classPolicy.containsAttribute(Attributes.lastUpdate)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._lastUpdate.delta(
							_lastUpdateNull ? null : _lastUpdate, 
							that._lastUpdateNull ? null : that._lastUpdate, 
							algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.displayPeriod)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.displayPeriod);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._displayPeriod.delta(_displayPeriod, that._displayPeriod, algorithm, context));
		}
		// Same null mapping for publicationTime, using the algorithm the policy gives for this
		// attribute.
		if (classPolicy.containsAttribute(Attributes.publicationTime)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publicationTime);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._publicationTime.delta(
							_publicationTimeNull ? null : _publicationTime, 
							that._publicationTimeNull ? null : that._publicationTime, 
							algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.title)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.title);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._title.delta(_title, that._title, algorithm, context));
		}
		// The occurrence list is compared as a whole by its list engine, with the policy's
		// algorithm.
		if (classPolicy.containsAttribute(Attributes.occurence)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.occurence);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._occurence.delta(_occurence, that._occurence, algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.summaryTaggedText)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summaryTaggedText);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._summaryTaggedText.delta(_summaryTaggedText, that._summaryTaggedText, algorithm, context));
		}
		if (classPolicy.containsAttribute(Attributes.descriptionTaggedText)) { 
			algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.descriptionTaggedText);
			deltas = AttributeEngine.add(
					deltas,
					Engine.instance._descriptionTaggedText.delta(_descriptionTaggedText, that._descriptionTaggedText, algorithm, context));
		}

		// Null when the policy selects no attributes and no engine returns a delta.
		return deltas;
	}

	
	/**
	 * List of attribute IDs.
	 */
	public static enum Attributes implements Versioned {
		/** 'portal_dc_AbstractEvent.entityId' */
			entityId,

		/** 'portal_dc_AbstractEvent.lastUpdate' */
		lastUpdate,
		/** 'portal_dc_AbstractEvent.displayPeriod' */
		displayPeriod,
		/** 'portal_dc_AbstractEvent.publicationTime' */
		publicationTime,
		/** 'portal_dc_AbstractEvent.title' */
		title,
		/** 'portal_dc_AbstractEvent.occurence' */
		occurence,
		/** 'portal_dc_AbstractEvent.summaryTaggedText' */
		summaryTaggedText,
		/** 'portal_dc_AbstractEvent.descriptionTaggedText' */
		descriptionTaggedText;

		/**
		 * Every attribute constant accepts every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}


	/**
	 * One shared instance holds the engines that every method above reaches through
	 * Engine.instance.
	 */
	public static class Engine extends ClassEngine {

		/** Only one instance needed for all instances of this class. */
		public static final Engine instance = new Engine(AbstractEvent.class, true, false);

		/**
		 * These fields are assigned only in initialise; until it has run they are null, and any
		 * Engine.instance._x call above would throw NullPointerException.
		 */
		public AttributeEngine<Attributes> _entityId;
		public AttributeEngine<Attributes> _lastUpdate;
		public AttributeEngine<Attributes> _displayPeriod;
		public AttributeEngine<Attributes> _publicationTime;
		public AttributeEngine<Attributes> _title;
		public AttributeEngine<Attributes> _occurence;
		public AttributeEngine<Attributes> _summaryTaggedText;
		public AttributeEngine<Attributes> _descriptionTaggedText;


		@SuppressWarnings({"unchecked", "rawtypes"})
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			// The raw cast lets a Class of unknown type reach the ClassEngine constructor; the
			// shared instance passes isAbstract true and isFinal false.
			super((Class) type, isAbstract, isFinal);
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void initialise() {

			// The superclass initialisation runs before any attribute engine is built.
			super.initialise();

			// validation contexts affecting this class
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = 
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// attributes
			TypeEngine defaultEngine;

			// A single affectingContexts set is shared by all eight attribute engines, while both
			// maps are recreated for each attribute and left empty here.
			Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;

			// 'entityId'
			defaultEngine = new ClassTypeEngine(EntityId.Engine.instance);
			// New maps for each attribute keep one attribute's contextual entries out of
			// another's.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			// The second argument is false for six attributes and true only for summaryTaggedText
			// and descriptionTaggedText.
			_entityId = new AttributeEngine<Attributes>(
					Attributes.entityId, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'lastUpdate'
			defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			// lastUpdate and publicationTime both use a typedef engine over DateTimeEngine.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_lastUpdate = new AttributeEngine<Attributes>(
					Attributes.lastUpdate, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'displayPeriod'
			defaultEngine = new ClassTypeEngine(DatePeriod.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_displayPeriod = new AttributeEngine<Attributes>(
					Attributes.displayPeriod, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'publicationTime'
			defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_publicationTime = new AttributeEngine<Attributes>(
					Attributes.publicationTime, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'title'
			defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_title = new AttributeEngine<Attributes>(
					Attributes.title, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'occurence'
			defaultEngine = new ListTypeEngine(
					null, null, false, false, false, false, 
					new ClassTypeEngine(DatePeriod.Engine.instance));
			// Each element of occurence is handled by the same DatePeriod class engine that
			// displayPeriod uses.
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_occurence = new AttributeEngine<Attributes>(
					Attributes.occurence, false, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'summaryTaggedText'
			defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			// Unlike the earlier attributes, this one is built with the second argument true;
			// descriptionTaggedText is the only other one.
			_summaryTaggedText = new AttributeEngine<Attributes>(
					Attributes.summaryTaggedText, true, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

			// 'descriptionTaggedText'
			defaultEngine = new StringTypeEngine(
					ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

			_descriptionTaggedText = new AttributeEngine<Attributes>(
					Attributes.descriptionTaggedText, true, 
					defaultEngine, 
					contextualEngines,
					contextualOptionality,
					affectingContexts);

		}


		@Override
		public AbstractEvent create() {
			// Always throws, with a message naming the class, because the class is abstract;
			// instances must come from a concrete descendant's engine.
			throw new EngineException(
					"Cannot instantiate abstract class " +
			"\\'" + AbstractEvent.class.getName() + "\\'");
		}

	}
	
}
