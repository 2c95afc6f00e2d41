/*
 * Holds one editable configuration made of three nested configuration objects, a list of country
 * mappings, two strings and two primitive settings, and gives it deep equality, deep copy,
 * validation and delta computation. Each of these operations walks the eight attributes in the
 * same fixed order and hands every attribute to its matching AttributeEngine on the shared
 * Engine.instance singleton, which builds them in its initialise method. Validation and delta
 * record each object, or each pair of objects, as visited in their context, so a repeat visit
 * returns the stored result instead of working it out again. Each primitive field has a companion
 * flag that starts true and marks the field as undefined, and its getter throws while that flag is
 * set.
 */
package selveria.cfmu.dron.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.RelativePathEngine;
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

import java.util.List;
import java.util.Map;

public final
class DRONEditableConfiguration
	implements ModelClass
{

	private static final long		serialVersionUID	= 1L;
	/**
	 * This is the value typeId returns, and deltaAttributes uses it as the key when it looks up a
	 * class delta policy.
	 */
	public static final String	TYPE_ID				= "dron_DRONEditableConfiguration";

	public
	String typeId()
	{
		return TYPE_ID;
	}

	public
	Object deltaId()
	{
		// The object reference itself is the delta identity, so two separate instances with equal
		// attributes still have different ids.
		return this;
	}

	public
	String typeId( final Class<?> invokerClass )
	{
		// The invoker class is ignored, so every caller gets the same id.
		return typeId();
	}

	/**
	 * Each object field below is compared, copied, validated and diffed through the
	 * AttributeEngine of the same name on Engine.instance.
	 */
	private	NotifierConfiguration		_notifierConfiguration	;
	private	EventImporterConfiguration		_eventImporterConfiguration	;
	private	IndexBuilderConfiguration		_indexBuilderConfiguration	;
	private	List<CountryNameAndISO3>		_countryMapping	;
	private	String		_xsdPath	;
	private	String		_executionEnvironment	;
	/**
	 * A boolean cannot hold null, so the flag on the next line records whether this value has been
	 * set.
	 */
	private	boolean		_notifyInternalsOnly	;
	/**
	 * Starts true, so a new instance reports the field as undefined until setNotifyInternalsOnly
	 * runs.
	 */
	private boolean _notifyInternalsOnlyNull = true;
	/**
	 * The flag on the next line marks this int as undefined in the same way.
	 */
	private	int		_maxNumberResourcesPerEvent	;
	private boolean _maxNumberResourcesPerEventNull = true;

	public
	void setNotifierConfiguration
	(
	    final NotifierConfiguration input
	)
	{
	    this._notifierConfiguration	= input;
	}

	public
	NotifierConfiguration getNotifierConfiguration()
	{
	    return _notifierConfiguration;
	}

	public
	void setEventImporterConfiguration
	(
	    final EventImporterConfiguration input
	)
	{
	    this._eventImporterConfiguration	= input;
	}

	public
	EventImporterConfiguration getEventImporterConfiguration()
	{
	    return _eventImporterConfiguration;
	}

	public
	void setIndexBuilderConfiguration
	(
	    final IndexBuilderConfiguration input
	)
	{
	    this._indexBuilderConfiguration	= input;
	}

	public
	IndexBuilderConfiguration getIndexBuilderConfiguration()
	{
	    return _indexBuilderConfiguration;
	}

	public
	void setCountryMapping
	(
	    final List<CountryNameAndISO3> input
	)
	{
	    // Stores the caller's list reference as it is, so later changes the caller makes to that
	    // list show through this object.
	    this._countryMapping	= input;
	}

	public
	List<CountryNameAndISO3> getCountryMapping()
	{
	    return _countryMapping;
	}

	public
	void setXsdPath
	(
	    final String input
	)
	{
	    this._xsdPath	= input;
	}

	public
	String getXsdPath()
	{
	    return _xsdPath;
	}

	public
	void setExecutionEnvironment
	(
	    final String input
	)
	{
	    this._executionEnvironment	= input;
	}

	public
	String getExecutionEnvironment()
	{
	    return _executionEnvironment;
	}

	public
	void setNotifyInternalsOnly
	(
	    final boolean input
	)
	{
	    this._notifyInternalsOnly	= input;
	    // Clearing the flag is what makes the value readable through getNotifyInternalsOnly.
	    this._notifyInternalsOnlyNull = false;
	}

	public
	boolean getNotifyInternalsOnly()
	{
		// Throws for a new instance and after setNotifyInternalsOnlyNull, even though a stored
		// value may still be there.
		if (_notifyInternalsOnlyNull) throw new UndefinedPrimitiveFieldException("notifyInternalsOnly");

	    return _notifyInternalsOnly;
	}

	/**
	 * Only the flag changes; the old value stays in the field and is still copied by
	 * deepCopyAttributes, but delta passes null for it.
	 */
	public void setNotifyInternalsOnlyNull() {
		this._notifyInternalsOnlyNull = true;
	}

	public boolean isNotifyInternalsOnlyNull() {
		return _notifyInternalsOnlyNull;
	}

	public
	void setMaxNumberResourcesPerEvent
	(
	    final int input
	)
	{
	    this._maxNumberResourcesPerEvent	= input;
	    // For example, a new instance throws from getMaxNumberResourcesPerEvent; after
	    // setMaxNumberResourcesPerEvent(5) it returns 5.
	    this._maxNumberResourcesPerEventNull = false;
	}

	public
	int getMaxNumberResourcesPerEvent()
	{
		// After setMaxNumberResourcesPerEventNull() this throws again, even though 5 is still
		// stored.
		if (_maxNumberResourcesPerEventNull) throw new UndefinedPrimitiveFieldException("maxNumberResourcesPerEvent");

	    return _maxNumberResourcesPerEvent;
	}

	/**
	 * Marks the value as undefined without clearing the stored int.
	 */
	public void setMaxNumberResourcesPerEventNull() {
		this._maxNumberResourcesPerEventNull = true;
	}

	public boolean isMaxNumberResourcesPerEventNull() {
		return _maxNumberResourcesPerEventNull;
	}



	@Override
	public
	int hashCode()
	{
		// Every instance returns zero, which stays consistent with the attribute-based equals
		// whatever attributes differ.
		int code = 0;
		return code;
	}

	@Override
	public final
	boolean equals
	(
		final Object o
	)
	{
		// A null argument or any object that is not a ComplexModelObject gives false; otherwise
		// each call starts a fresh IEM EqualsContext.
		if ( o instanceof ComplexModelObject )
		return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
		return false;
	}

	/**
	 * This is the version the validate overloads use when the caller supplies none.
	 */
	private	static	final	NMVersion		CURRENT_VERSION		=
		NMVersion.getNMVersion(new int[] { 24, 0, 0});

	public final
	ClassTypeValidationError
	validate(
		final String role
	)
	{
		// Calls go validate(role), then validate(role, version), then validate(context, version),
		// which does the actual work.
		return validate( role, CURRENT_VERSION );
	}

	public final
	ClassTypeValidationError
	validate(
		final String role,
		final NMVersion version
	)
	{
		// Builds an IEM context with the DEFAULT validation context and the given role.
		return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, role ), version );
	}

	public
	ClassTypeValidationError
	validate(
		final ValidateContext context
	)
	{
		// Unlike the role-based overloads, this one is not final.
		return validate( context, CURRENT_VERSION );
	}

	public final
	ClassTypeDelta delta(
		final ModelObject that
	)
	{
		// Each call starts a fresh IEM DeltaContext, so nothing marked visited in earlier
		// comparisons carries over.
		return delta( that, new DeltaContext( ExchangeModelType.IEM ) );
	}

	public
	DRONEditableConfiguration copy()
	{
		// A fresh IEM CopyContext is shared by every nested deepCopy made during this one copy.
		return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
	}

	public
	boolean deepEquals
	(
	    final ComplexModelObject o,
	    final EqualsContext context
	)
	{
		// The same reference is equal at once, without asking any engine.
		boolean equals = ( this == o );
	    if ( !equals && ( o instanceof DRONEditableConfiguration ) )
	    {
	    	DRONEditableConfiguration that = (DRONEditableConfiguration) o;
	    	// The && chain stops at the first attribute that differs, in declaration order. The
	    	// two primitives pass both their values and their flags, so the engine can tell an
	    	// undefined field from a set one.
	    	equals =
	            Engine.instance._notifierConfiguration.deepEquals(_notifierConfiguration, that._notifierConfiguration, context) &&
	            Engine.instance._eventImporterConfiguration.deepEquals(_eventImporterConfiguration, that._eventImporterConfiguration, context) &&
	            Engine.instance._indexBuilderConfiguration.deepEquals(_indexBuilderConfiguration, that._indexBuilderConfiguration, context) &&
	            Engine.instance._countryMapping.deepEquals(_countryMapping, that._countryMapping, context) &&
	            Engine.instance._xsdPath.deepEquals(_xsdPath, that._xsdPath, context) &&
	            Engine.instance._executionEnvironment.deepEquals(_executionEnvironment, that._executionEnvironment, context) &&
	            Engine.instance._notifyInternalsOnly.deepEquals(_notifyInternalsOnly, _notifyInternalsOnlyNull, that._notifyInternalsOnly, that._notifyInternalsOnlyNull, context) &&
	            Engine.instance._maxNumberResourcesPerEvent.deepEquals(_maxNumberResourcesPerEvent, _maxNumberResourcesPerEventNull, that._maxNumberResourcesPerEvent, that._maxNumberResourcesPerEventNull, context);
	    }
	    return equals;
	}

	public
	ClassTypeValidationError validate
	(
		final ValidateContext context,
	    final NMVersion version
	)
	{

		ClassTypeValidationError error = null;

		// A repeated visit returns the stored details instead of validating again.
		if ( context.wasVisited(this) )
		{
			error = (ClassTypeValidationError) context.getVisitedDetails( this );
		}
		else
		{
			// The object is marked visited before validateClass runs. A cycle that leads back here
			// therefore takes the branch above and gets whatever details the context holds at that
			// point, since none have been stored yet.
			context.setVisited(this);

			error = validateClass(context, version);

			// Stores the result, null included, for later visits through the same context.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected
	ClassTypeValidationError validateClass
	(
		final ValidateContext context,
		final NMVersion version
	)
	{
		ClassTypeValidationError error = null;

		// isSupportedBy returns true for every version and cannot be overridden in this final
		// class, so no unsupported-version error is created here.
		if ( !isSupportedBy( version ) )
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion( version.format(3) );
		}

		// Attribute validation runs whether or not the version check produced an error.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);

		// This class passes no element-level or mapped validation errors, so both stay null.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// The type id, the class-level error and the attribute errors all go to
		// ClassTypeEngine.add, and its result is what validate returns.
		return ClassTypeEngine.add(
				typeId(),
				error,
				attributeValidationErrorList,
				emElementErrorsStr,
				validationErrorsStr);
	}

	private
	List<AttributeValidationError> validateAttributes
	(
		final ValidateContext context,
		final NMVersion version
	)
	{
		// Starts as null; each AttributeEngine.add call gets the current list, and its return
		// value replaces it.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors,Engine.instance._notifierConfiguration.validate(_notifierConfiguration, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._eventImporterConfiguration.validate(_eventImporterConfiguration, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._indexBuilderConfiguration.validate(_indexBuilderConfiguration, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._countryMapping.validate(_countryMapping, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._xsdPath.validate(_xsdPath, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._executionEnvironment.validate(_executionEnvironment, context, version));
		// The primitives pass their null flags along with their values, so validation can see that
		// a field is undefined.
		errors = AttributeEngine.add(errors,Engine.instance._notifyInternalsOnly.validate(_notifyInternalsOnly, this._notifyInternalsOnlyNull, context, version));
		errors = AttributeEngine.add(errors,Engine.instance._maxNumberResourcesPerEvent.validate(_maxNumberResourcesPerEvent, this._maxNumberResourcesPerEventNull, context, version));

		return errors;
	}

	public
	DRONEditableConfiguration deepCopy
	(
		final CopyContext context
	)
	{
		// The new instance starts with both null flags true, but deepCopyAttributes overwrites
		// them from this object.
		DRONEditableConfiguration copy = new DRONEditableConfiguration();
		deepCopyAttributes(copy, context);
		return copy;
	}

	@SuppressWarnings("unchecked")
	protected
	void deepCopyAttributes
	(
		final DRONEditableConfiguration copy,
		final CopyContext context
	)
	{
		// Object attributes are copied through their engines with the shared context. The casts
		// are needed because the result comes back untyped.
		copy._notifierConfiguration = (NotifierConfiguration) Engine.instance._notifierConfiguration.deepCopy(_notifierConfiguration, context);
		copy._eventImporterConfiguration = (EventImporterConfiguration) Engine.instance._eventImporterConfiguration.deepCopy(_eventImporterConfiguration, context);
		copy._indexBuilderConfiguration = (IndexBuilderConfiguration) Engine.instance._indexBuilderConfiguration.deepCopy(_indexBuilderConfiguration, context);
		// This unchecked generic cast is the reason for the SuppressWarnings annotation on the
		// method.
		copy._countryMapping = (List<CountryNameAndISO3>) Engine.instance._countryMapping.deepCopy(_countryMapping, context);
		copy._xsdPath = (String) Engine.instance._xsdPath.deepCopy(_xsdPath, context);
		copy._executionEnvironment = (String) Engine.instance._executionEnvironment.deepCopy(_executionEnvironment, context);

		// Primitives are copied directly along with their flags, so an undefined field stays
		// undefined in the copy and its stored value comes across too.
		copy._notifyInternalsOnly = _notifyInternalsOnly;
		copy._notifyInternalsOnlyNull = _notifyInternalsOnlyNull;

		copy._maxNumberResourcesPerEvent = _maxNumberResourcesPerEvent;
		copy._maxNumberResourcesPerEventNull = _maxNumberResourcesPerEventNull;
	}

	public
	ClassTypeDelta delta
	(
		final ModelObject that,
	    final DeltaContext context
	)
	{
		ClassTypeDelta delta = null;

		// The pair of this object and that object is the key for the visited check, so the same
		// two objects are compared only once in one context.
		final
		IdentityPair<ModelObject> identityPair = new
			IdentityPair<ModelObject>(this, that);
		// A pair seen before returns its stored delta, or whatever the context holds when none was
		// stored.
		if ( context.wasVisited( identityPair ) )
		{
			delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
		}
		else
		{
			context.setVisited(identityPair);
		// A null other side gives a delta whose null part has left FALSE for this object and right
		// TRUE for the missing one.
		if ( that == null ) {
			delta = new ClassTypeDelta();
			BooleanTypeDelta nullDelta = new BooleanTypeDelta();
			nullDelta.setLeft(Boolean.FALSE); nullDelta.setRight(Boolean.TRUE);
			delta.setNullDelta(nullDelta);
		} else if ( !typeId().equals( that.typeId() ) ) {
			// Different type ids give a delta that holds only the two ids, with no attribute
			// comparison.
			delta = new ClassTypeDelta();
			StringTypeDelta typeIdDelta = new StringTypeDelta();
			typeIdDelta.setLeft( typeId() ); typeIdDelta.setRight(that.typeId());
			delta.setTypeIdDelta(typeIdDelta);
		} else {
			// The cast relies on a matching type id meaning the other object is also a
			// DRONEditableConfiguration.
			List<AttributeDelta>  attributeDeltaList = deltaAttributes((DRONEditableConfiguration)that, context);
			// When no attribute differs, the list is null and delta stays null, meaning no
			// difference.
			if (attributeDeltaList != null) {
				delta = new ClassTypeDelta();
				delta.setTypeId(typeId());
				// The array is sized exactly to the list before the copy.
				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				attributeDeltaList.toArray(attributeDeltas );
				delta.setAttributeDeltas(attributeDeltas);
			}
		}
		// A null delta is never stored, though the pair stays marked as visited.
		if ( delta != null)  { context.setVisitedDetails( identityPair, delta); }
		}
		return delta;
	}

	protected
	List<AttributeDelta>  deltaAttributes
	(
		final DRONEditableConfiguration that,
		final DeltaContext context
	) {
		List<AttributeDelta> deltas = null;
		// A policy registered under TYPE_ID limits which attributes are compared and chooses an
		// algorithm for each.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		/* Without a class policy every attribute is compared; otherwise only the attributes
		 * the policy contains, each with its own algorithm.
		 */
		if ( classPolicy == null )
		{
			deltas = AttributeEngine.add(deltas,Engine.instance._notifierConfiguration.delta(_notifierConfiguration, that._notifierConfiguration, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._eventImporterConfiguration.delta(_eventImporterConfiguration, that._eventImporterConfiguration, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._indexBuilderConfiguration.delta(_indexBuilderConfiguration, that._indexBuilderConfiguration, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._countryMapping.delta(_countryMapping, that._countryMapping, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._xsdPath.delta(_xsdPath, that._xsdPath, context));
			deltas = AttributeEngine.add(deltas,Engine.instance._executionEnvironment.delta(_executionEnvironment, that._executionEnvironment, context));
			// Each primitive is boxed, or passed as null when its flag is set. For example, if
			// this side is undefined and that side holds true, the engine gets (null, TRUE).
			deltas = AttributeEngine.add(deltas,Engine.instance._notifyInternalsOnly.delta(
					(this._notifyInternalsOnlyNull? null : Boolean.valueOf(this._notifyInternalsOnly)),
					(that._notifyInternalsOnlyNull? null : Boolean.valueOf(that._notifyInternalsOnly)), context));
			deltas = AttributeEngine.add(deltas,Engine.instance._maxNumberResourcesPerEvent.delta(
					(this._maxNumberResourcesPerEventNull? null : Integer.valueOf(this._maxNumberResourcesPerEvent)),
					(that._maxNumberResourcesPerEventNull? null : Integer.valueOf(that._maxNumberResourcesPerEvent)), context));
		}
		else
		{

			// One variable is reused for each attribute's algorithm in turn.
			TypeDeltaAlgorithm algorithm;

						// Attributes the policy does not contain are skipped, even if their values
						// differ.
						if (classPolicy.containsAttribute(Attributes.notifierConfiguration)) {
							algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifierConfiguration);

							deltas = AttributeEngine.add(deltas,Engine.instance._notifierConfiguration.delta(_notifierConfiguration, that._notifierConfiguration,algorithm, context));
							}
			if (classPolicy.containsAttribute(Attributes.eventImporterConfiguration)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventImporterConfiguration);

				deltas = AttributeEngine.add(deltas,Engine.instance._eventImporterConfiguration.delta(_eventImporterConfiguration, that._eventImporterConfiguration,algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.indexBuilderConfiguration)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.indexBuilderConfiguration);

				deltas = AttributeEngine.add(deltas,Engine.instance._indexBuilderConfiguration.delta(_indexBuilderConfiguration, that._indexBuilderConfiguration,algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.countryMapping)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryMapping);

				deltas = AttributeEngine.add(deltas,Engine.instance._countryMapping.delta(_countryMapping, that._countryMapping,algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.xsdPath)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.xsdPath);

				deltas = AttributeEngine.add(deltas,Engine.instance._xsdPath.delta(_xsdPath, that._xsdPath,algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.executionEnvironment)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.executionEnvironment);

				deltas = AttributeEngine.add(deltas,Engine.instance._executionEnvironment.delta(_executionEnvironment, that._executionEnvironment,algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.notifyInternalsOnly)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.notifyInternalsOnly);

				// The same boxing rule applies here: an undefined side is passed as null, a set
				// side is boxed.
				deltas = AttributeEngine.add(deltas,Engine.instance._notifyInternalsOnly.delta(
					(this._notifyInternalsOnlyNull? null : Boolean.valueOf(this._notifyInternalsOnly)),
					(that._notifyInternalsOnlyNull? null : Boolean.valueOf(that._notifyInternalsOnly)), algorithm, context));
				}
			if (classPolicy.containsAttribute(Attributes.maxNumberResourcesPerEvent)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxNumberResourcesPerEvent);

				deltas = AttributeEngine.add(deltas,Engine.instance._maxNumberResourcesPerEvent.delta(
					(this._maxNumberResourcesPerEventNull? null : Integer.valueOf(this._maxNumberResourcesPerEvent)),
					(that._maxNumberResourcesPerEventNull? null : Integer.valueOf(that._maxNumberResourcesPerEvent)), algorithm, context));
				}
			}

		// Null when no attribute the policy covers produced a delta.
		return deltas;
	}

	public
	enum Attributes
		implements Versioned
	{
		/**
		 * These constants are the keys for policy lookups and the identities given to each
		 * AttributeEngine.
		 */
		notifierConfiguration,
		eventImporterConfiguration,
		indexBuilderConfiguration,
		countryMapping,
		xsdPath,
		executionEnvironment,
		notifyInternalsOnly,
		maxNumberResourcesPerEvent,
		;

		/**
		 * Always returns true, so every attribute is treated as supported.
		 */
		public
		boolean isSupportedBy
		(
			final NMVersion version
		)
		{
			return true;
		}
	}

	public
	boolean isSupportedBy
	(
		final NMVersion version
	)
	{
		// Returns true for any version, so validateClass never reports an unsupported version.
		return true;
	}

	/**
	 * Holds one AttributeEngine per attribute, shared by every instance through the static
	 * instance field.
	 */
	public static final class Engine
		extends ClassEngine
	{
		/**
		 * Built with isAbstract false and isFinal true, matching this final class.
		 */
		public static final Engine instance = new Engine( DRONEditableConfiguration.class, false, true );
		/**
		 * These fields stay null until initialise assigns them, and every instance method above
		 * reads them.
		 */
		public AttributeEngine<Attributes> _notifierConfiguration;
		public AttributeEngine<Attributes> _eventImporterConfiguration;
		public AttributeEngine<Attributes> _indexBuilderConfiguration;
		public AttributeEngine<Attributes> _countryMapping;
		public AttributeEngine<Attributes> _xsdPath;
		public AttributeEngine<Attributes> _executionEnvironment;
		public AttributeEngine<Attributes> _notifyInternalsOnly;
		public AttributeEngine<Attributes> _maxNumberResourcesPerEvent;

		protected
		Engine
		(
			final Class<?> type,
		    final boolean isAbstract,
		    final boolean isFinal
		)
		{
			super( (Class) type, isAbstract, isFinal );
		}

	    @Override
	    protected
	    void initialise()
	    {
	        // The superclass set-up runs before the attribute engines are built.
	        super.initialise();

	        // A single affecting-contexts set is shared by all eight attribute engines, while each
	        // gets its own empty contextual-engine and optionality maps.
	        final
	        java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

	        final
	        TypeEngine defaultEngine = new ClassTypeEngine( NotifierConfiguration.Engine.instance );

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        // The second argument is false here, for the other two nested configurations and for
	        // notifyInternalsOnly, and true for the remaining four attributes.
	        this._notifierConfiguration = new AttributeEngine( Attributes.notifierConfiguration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
	        final
	        TypeEngine defaultEngine1 = new ClassTypeEngine( EventImporterConfiguration.Engine.instance );

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality1 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._eventImporterConfiguration = new AttributeEngine( Attributes.eventImporterConfiguration, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts );
	        final
	        TypeEngine defaultEngine2 = new ClassTypeEngine( IndexBuilderConfiguration.Engine.instance );

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality2 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._indexBuilderConfiguration = new AttributeEngine( Attributes.indexBuilderConfiguration, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts );
	        final
	        TypeEngine defaultEngine3 = new ListTypeEngine(null, null,false,false,false,false,new ClassTypeEngine( CountryNameAndISO3.Engine.instance ));

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality3 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._countryMapping = new AttributeEngine( Attributes.countryMapping, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts );
	        final
	        TypeEngine defaultEngine4 = new TypedefTypeEngine( RelativePathEngine.instance );

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality4 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._xsdPath = new AttributeEngine( Attributes.xsdPath, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts );
	        final
	        TypeEngine defaultEngine5 = new StringTypeEngine( ExchangeModelType.IEM,null,null,false,false,null,null);

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines5 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality5 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._executionEnvironment = new AttributeEngine( Attributes.executionEnvironment, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts );
	        final
	        TypeEngine defaultEngine6 = new BooleanTypeEngine();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines6 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality6 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._notifyInternalsOnly = new AttributeEngine( Attributes.notifyInternalsOnly, false, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts );
	        final
	        TypeEngine defaultEngine7 = new IntTypeEngine(null, null,false,false);

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines7 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();

	        final
	        java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality7 = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

	        this._maxNumberResourcesPerEvent = new AttributeEngine( Attributes.maxNumberResourcesPerEvent, true, defaultEngine7, contextualEngines7, contextualOptionality7, affectingContexts );
	    }


		@Override
		public
		DRONEditableConfiguration create()
		{
			// The new instance has both primitive fields undefined until their setters run.
			return new DRONEditableConfiguration();
		}
	}
}
