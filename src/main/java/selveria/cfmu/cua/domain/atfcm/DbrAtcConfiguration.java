/*
 * Holds a reply that carries a day of traffic, an airspace id, a baseline id, the selected
 * configurations and three arrays of configuration validities (env, tactical and merged). Copy,
 * deep equality, validation and delta all work one attribute at a time through the per-attribute
 * engines in the shared Engine.instance, whose fields are built in Engine.initialise(). Each of
 * these operations runs the superclass step first and then handles this class's seven attributes
 * in the same fixed order. Validation and delta record what they have visited in their context, so
 * an object or pair reached again reuses the stored result instead of being processed a second
 * time.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrAtcConfiguration extends Reply {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId() and also used as the key when deltaAttributes looks up a
	 * ClassDeltaPolicy in the DeltaContext.
	 */
	public static final String TYPE_ID = "_atfcm_DbrAtcConfiguration";



	@Override
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * The object itself is returned as its delta identity, so identity comes from the instance and
	 * not from any attribute value.
	 */
	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when the invoker is this class or its direct superclass, Reply; for example,
	 * Reply.class gives TYPE_ID, while any other invoker is passed to the superclass to resolve.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		return (invokerClass == DbrAtcConfiguration.class || invokerClass == DbrAtcConfiguration.class.getSuperclass()) ? TYPE_ID : super.typeId( invokerClass);
	}


	/**
	 * These constants are the keys that ClassDeltaPolicy is queried with and that each
	 * AttributeEngine is built for; timeStamp and error are listed too, although this class holds
	 * no fields of its own for them.
	 */
	public enum Attributes implements Versioned {

		timeStamp

		, error

		, dayOfTraffic

		, airspaceId

		, baselineId

		, selectedConfigurations

		, envConfigurationValidities

		, tacticalConfigurationValidities

		, mergedConfigurationValidities
		;

		/**
		 * Every attribute reports support for every NMVersion, whatever version is passed.
		 */
		@Override
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}


	/**
	 * This type is treated as supported by every NMVersion.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/*
	 * dayOfTraffic attribute
	 */
	private Date _dayOfTraffic;

	public void setDayOfTraffic(Date dayOfTraffic) {
		this._dayOfTraffic = dayOfTraffic;
	}

	public Date getDayOfTraffic() {
		return this._dayOfTraffic;
	}

	/*
	 * airspaceId attribute
	 */
	private String _airspaceId;

	public void setAirspaceId(String airspaceId) {
		this._airspaceId = airspaceId;
	}

	public String getAirspaceId() {
		return this._airspaceId;
	}

	/*
	 * baselineId attribute
	 */
	private BaselineId _baselineId;

	public void setBaselineId(BaselineId baselineId) {
		this._baselineId = baselineId;
	}

	public BaselineId getBaselineId() {
		return this._baselineId;
	}

	/*
	 * selectedConfigurations attribute
	 */
	private SelectedConfiguration[] _selectedConfigurations;

	/**
	 * The array reference is stored as given and not copied, so later changes the caller makes to
	 * its elements show through this object.
	 */
	public void setSelectedConfigurations(SelectedConfiguration[] selectedConfigurations) {
		this._selectedConfigurations = selectedConfigurations;
	}

	/**
	 * Returns the stored array itself, not a copy; use copy() or deepCopy when an independent
	 * array is needed.
	 */
	public SelectedConfiguration[] getSelectedConfigurations() {
		return this._selectedConfigurations;
	}

	/*
	 * envConfigurationValidities attribute
	 */
	private ConfigurationValidity[] _envConfigurationValidities;

	public void setEnvConfigurationValidities(ConfigurationValidity[] envConfigurationValidities) {
		this._envConfigurationValidities = envConfigurationValidities;
	}

	public ConfigurationValidity[] getEnvConfigurationValidities() {
		return this._envConfigurationValidities;
	}

	/*
	 * tacticalConfigurationValidities attribute
	 */
	private ConfigurationValidity[] _tacticalConfigurationValidities;

	public void setTacticalConfigurationValidities(ConfigurationValidity[] tacticalConfigurationValidities) {
		this._tacticalConfigurationValidities = tacticalConfigurationValidities;
	}

	public ConfigurationValidity[] getTacticalConfigurationValidities() {
		return this._tacticalConfigurationValidities;
	}

	/*
	 * mergedConfigurationValidities attribute
	 */
	private ConfigurationValidity[] _mergedConfigurationValidities;

	public void setMergedConfigurationValidities(ConfigurationValidity[] mergedConfigurationValidities) {
		this._mergedConfigurationValidities = mergedConfigurationValidities;
	}

	public ConfigurationValidity[] getMergedConfigurationValidities() {
		return this._mergedConfigurationValidities;
	}


	/**
	 * Only the superclass hash is used; none of the seven attributes declared here feed into it,
	 * so two objects that differ only in these fields get the same hash code.
	 */
	@Override
	public int hashCode() {
		int code = super.hashCode();
		return code;
	}

	/**
	 * Makes a full deep copy under a new CopyContext for the IEM exchange model, using the same
	 * path as deepCopy.
	 */
	@Override
	public DbrAtcConfiguration copy(){
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * A same-reference check returns true at once. Otherwise the superclass comparison must pass
	 * and other must be a DbrAtcConfiguration before any attribute is compared.
	 */
	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
		boolean equals = this == other;
		if( !equals && super.deepEquals(other, context) && other instanceof DbrAtcConfiguration) {
			DbrAtcConfiguration that = (DbrAtcConfiguration) other;
			// Each attribute is compared by its own engine in the fixed order, and && stops at the
			// first mismatch; so if the day of traffic differs, the array attributes are never
			// compared.
			equals
					= Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context)
					&& Engine.instance._airspaceId.deepEquals(this._airspaceId, that._airspaceId, context)
					&& Engine.instance._baselineId.deepEquals(this._baselineId, that._baselineId, context)
					&& Engine.instance._selectedConfigurations.deepEquals(this._selectedConfigurations, that._selectedConfigurations, context)
					&& Engine.instance._envConfigurationValidities.deepEquals(this._envConfigurationValidities, that._envConfigurationValidities, context)
					&& Engine.instance._tacticalConfigurationValidities.deepEquals(this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, context)
					&& Engine.instance._mergedConfigurationValidities.deepEquals(this._mergedConfigurationValidities, that._mergedConfigurationValidities, context)
					;
		}
		return equals;
	}

	/**
	 * The result is memoised per ValidateContext: a second call on the same object returns the
	 * stored details and does not validate again.
	 */
	@Override
	public ClassTypeValidationError validate(
			ValidateContext context
			, NMVersion version) {
		ClassTypeValidationError error = null;
		if( context.wasVisited( this))
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		else {
			// The object is marked visited before validateClass runs, so a reference that leads
			// back to this object during validation finds it already visited and does not recurse
			// without end.
			context.setVisited( this);
			error = validateClass( context, version);
			context.setVisitedDetails( this, error);
		}
		return error;
	}

	/**
	 * Merges the superclass's errors with this class's attribute errors into a single
	 * ClassTypeValidationError tagged with typeId().
	 */
	@Override
	protected ClassTypeValidationError validateClass(
			ValidateContext context
			, NMVersion version) {
		// First, gather the errors of the objects at the level of model objects:
		ClassTypeValidationError error = super.validateClass( context, version);
		// Second, gather the ValidationErrors at the attribute level:
		List<AttributeValidationError> attributeValidationErrorList =  validateAttributes( context, version);
		// Last, gather reports on the validation errors of instances further down the
		// object graph:
		String[] emElementErrorsStr = null;
		// Both nested-error arguments stay null here, so only the superclass error and the
		// attribute list reach ClassTypeEngine.add.
		Map<String/* name of the attribute */
		,List<selveria.cfmu.common.iem.validation.ValidationError>/* list of ValidationErrors in the associated structure */> validationErrorsStr = null;
		// Build and return the ClassTypeValidationError including all the above information
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Starts from a null list and lets AttributeEngine.add fold in one attribute's result at a
	 * time, in the fixed attribute order.
	 */
	private List<AttributeValidationError> validateAttributes(
			ValidateContext context
			, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add( errors, Engine.instance._dayOfTraffic.validate( this._dayOfTraffic, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._airspaceId.validate( this._airspaceId, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._baselineId.validate( this._baselineId, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._selectedConfigurations.validate( this._selectedConfigurations, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._envConfigurationValidities.validate( this._envConfigurationValidities, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._tacticalConfigurationValidities.validate( this._tacticalConfigurationValidities, context, version));
		errors = AttributeEngine.add( errors, Engine.instance._mergedConfigurationValidities.validate( this._mergedConfigurationValidities, context, version));
		return errors;
	}

	/**
	 * Creates a fresh instance and fills it through deepCopyAttributes, so the copy keeps this
	 * exact runtime type.
	 */
	@Override
	public DbrAtcConfiguration deepCopy(CopyContext context){
		DbrAtcConfiguration copy = new DbrAtcConfiguration();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(DbrAtcConfiguration copy, CopyContext context) {
		// The superclass attributes are copied first; each attribute below is then copied by its
		// engine and cast back to its field type.
		super.deepCopyAttributes(copy, context);
		copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
		copy._airspaceId = (String) Engine.instance._airspaceId.deepCopy(this._airspaceId, context);
		copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(this._baselineId, context);
		copy._selectedConfigurations = (SelectedConfiguration[]) Engine.instance._selectedConfigurations.deepCopy(this._selectedConfigurations, context);
		copy._envConfigurationValidities = (ConfigurationValidity[]) Engine.instance._envConfigurationValidities.deepCopy(this._envConfigurationValidities, context);
		copy._tacticalConfigurationValidities = (ConfigurationValidity[]) Engine.instance._tacticalConfigurationValidities.deepCopy(this._tacticalConfigurationValidities, context);
		copy._mergedConfigurationValidities = (ConfigurationValidity[]) Engine.instance._mergedConfigurationValidities.deepCopy(this._mergedConfigurationValidities, context);
	}

	/**
	 * The result depends on the kind of difference: a null counterpart gives a null delta, a
	 * different type id gives a type-id delta, and otherwise the attribute deltas are collected. A
	 * null return means no difference was found.
	 */
	@Override
	public ClassTypeDelta delta(
			ModelObject o,
			DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The identity pair is keyed by both instances, so the same pair compared twice within one
        // context returns the stored delta, which is null if that pair showed no difference.
        if( context.wasVisited( identityPair)) {
        	delta = (ClassTypeDelta) context.getVisitedDetails( identityPair);
        } else {
        	// The pair is marked visited before any comparison, so a cycle that comes back to the
        	// same pair does not recurse without end.
        	context.setVisited( identityPair);
	        // Against a null counterpart, the null delta is recorded as left FALSE and right TRUE,
	        // meaning this side is present and the other is null.
	        if( o == null) {
	        	delta = new ClassTypeDelta();
	        	BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft( Boolean.FALSE);
	        	nullDelta.setRight( Boolean.TRUE);
	        	delta.setNullDelta( nullDelta);
	        } else if( !typeId().equals( o.typeId())) {
	        	// For example, comparing against an object whose typeId() is not TYPE_ID records
	        	// TYPE_ID on the left and that object's id on the right, and compares no
	        	// attributes.
	        	delta = new ClassTypeDelta();
	        	StringTypeDelta typeIdDelta = new StringTypeDelta();
	        	typeIdDelta.setLeft( typeId());
	        	typeIdDelta.setRight( o.typeId());
	        	delta.setTypeIdDelta( typeIdDelta);
	        } else {
	        	// The cast depends on the type ids having matched in the previous branch.
	        	List<AttributeDelta> attributeDeltaList = deltaAttributes( (DbrAtcConfiguration) o, context);
	            // A null list means the superclass and every attribute engine found no difference,
	            // so delta stays null.
	            if( attributeDeltaList != null) {
	            	delta = new ClassTypeDelta();
	            	delta.setTypeId( typeId());
		            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		            attributeDeltaList.toArray( attributeDeltas);
		            delta.setAttributeDeltas( attributeDeltas);
	        	}
	        }
            // Only a non-null delta is stored, so a pair with no difference leaves no details in
            // the context.
            if( delta != null)
            	context.setVisitedDetails( identityPair, delta);
        }
        return delta;
	}

	/**
	 * Collects the superclass's attribute deltas first, then this class's attribute deltas
	 * according to the ClassDeltaPolicy registered under TYPE_ID.
	 */
	protected List<AttributeDelta> deltaAttributes(DbrAtcConfiguration that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes( that, context);
		ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID);
		// With no policy for this type, all seven attributes are compared using their engines'
		// default delta.
		if( classPolicy == null) {
			deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( this._dayOfTraffic, that._dayOfTraffic, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._airspaceId.delta( this._airspaceId, that._airspaceId, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._baselineId.delta( this._baselineId, that._baselineId, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._selectedConfigurations.delta( this._selectedConfigurations, that._selectedConfigurations, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._envConfigurationValidities.delta( this._envConfigurationValidities, that._envConfigurationValidities, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._tacticalConfigurationValidities.delta( this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, context));
			deltas = AttributeEngine.add( deltas, Engine.instance._mergedConfigurationValidities.delta( this._mergedConfigurationValidities, that._mergedConfigurationValidities, context));
		} else {
			// With a policy, only the attributes it names are compared, each with the algorithm
			// the policy gives for it; for example, a policy that names only airspaceId adds at
			// most an airspaceId delta to the superclass's deltas.
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				deltas = AttributeEngine.add( deltas, Engine.instance._dayOfTraffic.delta( this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.airspaceId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceId);
				deltas = AttributeEngine.add( deltas, Engine.instance._airspaceId.delta( this._airspaceId, that._airspaceId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.baselineId)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
				deltas = AttributeEngine.add( deltas, Engine.instance._baselineId.delta( this._baselineId, that._baselineId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.selectedConfigurations)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.selectedConfigurations);
				deltas = AttributeEngine.add( deltas, Engine.instance._selectedConfigurations.delta( this._selectedConfigurations, that._selectedConfigurations, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.envConfigurationValidities)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.envConfigurationValidities);
				deltas = AttributeEngine.add( deltas, Engine.instance._envConfigurationValidities.delta( this._envConfigurationValidities, that._envConfigurationValidities, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.tacticalConfigurationValidities)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tacticalConfigurationValidities);
				deltas = AttributeEngine.add( deltas, Engine.instance._tacticalConfigurationValidities.delta( this._tacticalConfigurationValidities, that._tacticalConfigurationValidities, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.mergedConfigurationValidities)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.mergedConfigurationValidities);
				deltas = AttributeEngine.add( deltas, Engine.instance._mergedConfigurationValidities.delta( this._mergedConfigurationValidities, that._mergedConfigurationValidities, algorithm, context));
			}
		}
		return deltas;
	}

	/*
	 * Engine holding the per-attribute type engines of this class
	 */
	public static class Engine extends Reply.Engine {

		/**
		 * The single shared engine that every DbrAtcConfiguration method reads; it is built for
		 * this class with the abstract and final flags both false.
		 */
		public static final Engine instance = new Engine( DbrAtcConfiguration.class, false, false);

		/**
		 * These fields stay null until initialise() runs, and every copy, equality, validation and
		 * delta method on the outer class dereferences them.
		 */
		public AttributeEngine<Attributes> _dayOfTraffic;
		public AttributeEngine<Attributes> _airspaceId;
		public AttributeEngine<Attributes> _baselineId;
		public AttributeEngine<Attributes> _selectedConfigurations;
		public AttributeEngine<Attributes> _envConfigurationValidities;
		public AttributeEngine<Attributes> _tacticalConfigurationValidities;
		public AttributeEngine<Attributes> _mergedConfigurationValidities;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super( type, isAbstract, isFinal);
		}

		/**
		 * The superclass engines are set up first. Each attribute then gets a default TypeEngine
		 * and its own empty maps of contextual engines and optionality, and all seven attributes
		 * share one affectingContexts set.
		 */
		@Override
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<>();

			// The day of traffic is handled as a class-typed value through the Date engine.
			TypeEngine defaultEngine = new ClassTypeEngine( Date.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
			_dayOfTraffic = new AttributeEngine( Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			// The airspace id goes through a typedef engine built on AirspaceIdEngine, not through
			// a class engine.
			TypeEngine defaultEngine1 = new TypedefTypeEngine( AirspaceIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();
			_airspaceId = new AttributeEngine( Attributes.airspaceId, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);

			TypeEngine defaultEngine2 = new ClassTypeEngine( BaselineId.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<>();
			_baselineId = new AttributeEngine( Attributes.baselineId, false, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);

			// The selected configurations are an array whose elements are each handled by a class
			// engine over SelectedConfiguration.Engine.instance.
			TypeEngine defaultEngine3 = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( SelectedConfiguration.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<>();
			_selectedConfigurations = new AttributeEngine( Attributes.selectedConfigurations, false, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);

			// The env, tactical and merged validities share the element type
			// ConfigurationValidity, but each is given its own ArrayTypeEngine instance.
			TypeEngine defaultEngine4 = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ConfigurationValidity.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<>();
			_envConfigurationValidities = new AttributeEngine( Attributes.envConfigurationValidities, false, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);

			TypeEngine defaultEngine5 = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ConfigurationValidity.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<>();
			_tacticalConfigurationValidities = new AttributeEngine( Attributes.tacticalConfigurationValidities, false, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);

			TypeEngine defaultEngine6 = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( ConfigurationValidity.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines6 = new HashMap<>();
			Map<ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<>();
			_mergedConfigurationValidities = new AttributeEngine( Attributes.mergedConfigurationValidities, false, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
		}

		/**
		 * Returns a new, empty instance with every attribute of this class left null.
		 */
		@Override
		public DbrAtcConfiguration create() {
			return new DbrAtcConfiguration();
		}
	}

}
