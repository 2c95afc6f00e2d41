package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
* <p>
* The ArcidQuery class is the implementation of the ArcidQuery class specification.
* </p>
*/
public class ArcidQuery
extends FlightOplogQuery
{

	/**
	* Version information for serialization.
	*/
	private static final long serialVersionUID=1L;


	/**
	* The type id string for this class. This is
	* a constant, so it does not change for each
	* instance of this type.
	*/
	public static final String TYPE_ID = "_atfcm_ArcidQuery";

	/**
	* The id EM element.
	*/
	private String _id;

	/**
	* The additionalParameters EM element.
	*/
	private FlightOplogAdditionalParameters _additionalParameters;

	/**
	* The detailedDataFlag EM element.
	*/
	private StatusYesNo _detailedDataFlag;


	/**
	* Returns the type id for this class type.
	*/
	public String typeId() 
	{
		return TYPE_ID;
	}

	public Object deltaId()
	{
		return this;
	}

	public String typeId(Class<?> invokerClass)
	{
		// Returns this type id when asked by ArcidQuery itself or by its direct superclass, so
		// FlightOplogQuery lookups see this subclass. Any other caller gets the superclass's
		// answer.
		return (invokerClass == ArcidQuery.class || invokerClass == ArcidQuery.class.getSuperclass()) 
			? TYPE_ID
			: super.typeId(invokerClass);
	}

	/**
	* Set the id.
	*
	* @param _id
	* the id to set.
	*/
	public void setId(String _id) {
		this._id = _id;
	}

	/**
	* Get the id.
	*
	* @return id.
	*/
	public String getId() {
		return this._id;
	}
	/**
	* Set the additionalParameters.
	*
	* @param _additionalParameters
	* the additionalParameters to set.
	*/
	public void setAdditionalParameters(FlightOplogAdditionalParameters _additionalParameters) {
		this._additionalParameters = _additionalParameters;
	}

	/**
	* Get the additionalParameters.
	*
	* @return additionalParameters.
	*/
	public FlightOplogAdditionalParameters getAdditionalParameters() {
		return this._additionalParameters;
	}
	/**
	* Set the detailedDataFlag.
	*
	* @param _detailedDataFlag
	* the detailedDataFlag to set.
	*/
	public void setDetailedDataFlag(StatusYesNo _detailedDataFlag) {
		this._detailedDataFlag = _detailedDataFlag;
	}

	/**
	* Get the detailedDataFlag.
	*
	* @return detailedDataFlag.
	*/
	public StatusYesNo getDetailedDataFlag() {
		return this._detailedDataFlag;
	}

	@Override
	public int hashCode()
	{
		// Own fields are not mixed in. Equal instances still share a hash as long as the
		// superclass hash agrees with its deepEquals.
		int code = super.hashCode();

		return code;
	}


	/**
	* Create a deep copy of this instance.
	*/
	public ArcidQuery copy()
	{
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	/**
	* Compare the class with another instance,
	* using the specified context.
	*
	* @param o
	* the instance to be compared with this instance
	* @param context
	* the equals context for storing + propagating
	* the comparison state/configuration parameters.
	* @return true if both object are equivalent, false otherwise
	*/
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
	{
		boolean equals = this == o;

		// Superclass state is checked first. The field checks run only when o is also an
		// ArcidQuery; each goes through its attribute engine, and the checks stop at the first
		// mismatch.
		if (!equals && super.deepEquals(o,context)) {
			if (o instanceof ArcidQuery) {
				final ArcidQuery that = 
					(ArcidQuery)o;

				equals = ArcidQuery.Engine.instance._id.deepEquals(_id,that._id,context)
					 && ArcidQuery.Engine.instance._additionalParameters.deepEquals(_additionalParameters,that._additionalParameters,context)
					 && ArcidQuery.Engine.instance._detailedDataFlag.deepEquals(_detailedDataFlag,that._detailedDataFlag,context)
				;
			}
		}

		return equals;
	}



	/**
	* Validate the class against the specified
	* NM version.
	*/
	public ClassTypeValidationError validate(
	ValidateContext context,
	NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Results are cached per instance in the context, so shared or cyclic references are
		// validated only once. The instance is marked before validateClass runs, so a re-entrant
		// visit returns whatever is stored at that moment instead of recursing.
		if (context.wasVisited(this))
		{
			error =
				(ClassTypeValidationError)
					context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = this.validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version)
	{
		// Superclass errors come first, then this class's attribute errors. All are merged under
		// this type id.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(
			this.typeId(),
			error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr);

	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// The list starts null and each engine's result is added to it. Every field is validated
		// against the requested version.
		errors = AttributeEngine
			.add(errors, ArcidQuery.Engine.instance._id.validate(_id, context, version));
		errors = AttributeEngine
			.add(errors, ArcidQuery.Engine.instance._additionalParameters.validate(_additionalParameters, context, version));
		errors = AttributeEngine
			.add(errors, ArcidQuery.Engine.instance._detailedDataFlag.validate(_detailedDataFlag, context, version));

		return errors;
	}

	/**
	* Create a deep copy of this instance.
	*/
	public ArcidQuery deepCopy(CopyContext context)
	{
		ArcidQuery copy = new ArcidQuery();
		// Goes through deepCopyAttributes so the superclass copies inherited fields before this
		// class copies its own.
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(
		ArcidQuery copy,
		CopyContext context) 
	{
		super.deepCopyAttributes(copy,context);

		// Each field is copied through its attribute engine with the shared context. The casts
		// rely on the engine returning the field's own type.
		copy._id = (String)ArcidQuery.Engine.instance._id.deepCopy(_id,context);
		copy._additionalParameters = (FlightOplogAdditionalParameters)ArcidQuery.Engine.instance._additionalParameters.deepCopy(_additionalParameters,context);
		copy._detailedDataFlag = (StatusYesNo)ArcidQuery.Engine.instance._detailedDataFlag.deepCopy(_detailedDataFlag,context);
}


	/**
	* Compare the class with another instance.
	* The comparison is performed using the default
	* comparison algorithm also taking into account the set of
	* specific delta policies which could have been defined.
	*
	* @param o
	* the instance to be compared with this instance
	* @param context
	* the delta context for storing + propagating
	* the comparison state/configuration parameters.
	* @return the generated delta
	*/

	public ClassTypeDelta delta (ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Pairs are keyed by identity. A pair already visited returns its stored delta instead of
		// being compared again.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);

		// Maintain a hash of visited instances to avoid
		// infinitely looping for relationships...
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			if (o == null)
			{
				// Other side is null: only a null delta is recorded, with left FALSE and right
				// TRUE.
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Type ids differ: only the type-id difference is recorded, and attributes are not
				// compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on equal type ids meaning o is an ArcidQuery. When no attribute
				// differs, the delta stays null.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((ArcidQuery)o, context);
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored for the pair.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}


	protected List<AttributeDelta> deltaAttributes(ArcidQuery that, DeltaContext context)
	{
		// Superclass deltas come first. A delta policy registered under this type id limits the
		// comparison to the attributes it names.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		ClassDeltaPolicy classPolicy = context.getPolicy(ArcidQuery.TYPE_ID);

		// Not defined, so continue with default delta...
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._id.delta(_id, that._id, context));
			deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._additionalParameters.delta(_additionalParameters, that._additionalParameters, context));
			deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._detailedDataFlag.delta(_detailedDataFlag, that._detailedDataFlag, context));
	
		}
		else
		{
				// The delta policy has been defined, so we can only apply the delta to
				// those attributes which have been explicitly identified in the policy.
				if (classPolicy.containsAttribute( Attributes.id))
				{
					// Each listed attribute is compared with the algorithm the policy assigns to
					// it. Attributes the policy omits are skipped.
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.id);
					deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._id.delta(_id, that._id, algorithm, context));
			
				}
				if (classPolicy.containsAttribute( Attributes.additionalParameters))
				{
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.additionalParameters);
					deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._additionalParameters.delta(_additionalParameters, that._additionalParameters, algorithm, context));
			
				}
				if (classPolicy.containsAttribute( Attributes.detailedDataFlag))
				{
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.detailedDataFlag);
					deltas = AttributeEngine.add(deltas, ArcidQuery.Engine.instance._detailedDataFlag.delta(_detailedDataFlag, that._detailedDataFlag, algorithm, context));
			
				}
		}

		return deltas;
	}

	/**
	* Enum type for defining identifiers for all the
	* elements of type ArcidQuery.
	*/
	public enum Attributes implements Versioned {
		/**
		 * These constants are the keys that delta policies use to name attributes.
		 */
		id,
		additionalParameters,
		detailedDataFlag;

		/**
		 * Determine whether this attribute is supported
		 * by the specified NM version.
		 * @return true if the attribute is supported by the
		 * version, false otherwise.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute is supported by every NM version.
			return true;
		}
	}



	/**
	 * Check whether this class is supported by the
	 * specified NM version.
	 */
	public boolean isSupportedBy(NMVersion version) 
	{
		return true;
	}

	/**
	* <p>
	* An engine class for instances of the ArcidQuery class type.
	* </p>
	*/
	public static class Engine
	extends FlightOplogQuery.Engine {

		/**
		* The singleton instance of this engine type.
		*/
		public static final ArcidQuery.Engine instance = 
			new ArcidQuery.Engine(ArcidQuery.class, false, false);

		/**
		* The id attribute engine. 
		*/
		public AttributeEngine<Attributes> _id;

		/**
		* The additionalParameters attribute engine. 
		*/
		public AttributeEngine<Attributes> _additionalParameters;

		/**
		* The detailedDataFlag attribute engine. 
		*/
		public AttributeEngine<Attributes> _detailedDataFlag;


		/**
		* Constructor for this engine and subclass engines.
		*/
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			// Superclass initialisation runs first. All three attribute engines share one
			// affectingContexts set, and their per-context engine and optionality maps are left
			// empty.
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			// The id is validated through the AircraftId typedef engine.
			TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_id = new AttributeEngine<Attributes>(
				Attributes.id,
				false,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts
			);

			// additionalParameters is checked as a nested class through its own engine. It is the
			// only attribute built with the flag set to true.
			TypeEngine defaultEngine1 = new ClassTypeEngine(FlightOplogAdditionalParameters.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
			_additionalParameters = new AttributeEngine<Attributes>(
				Attributes.additionalParameters,
				true,
				defaultEngine1,
				contextualEngines1,
				contextualOptionality1,
				affectingContexts
			);

			// detailedDataFlag takes StatusYesNo enum values.
			TypeEngine defaultEngine2 = new EnumTypeEngine(StatusYesNo.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
			_detailedDataFlag = new AttributeEngine<Attributes>(
				Attributes.detailedDataFlag,
				false,
				defaultEngine2,
				contextualEngines2,
				contextualOptionality2,
				affectingContexts
			);

		}

		public ArcidQuery create()
		{
			// This engine is registered as not abstract, so creation returns an empty ArcidQuery.
			return new ArcidQuery();
		}

	}


}
