package selveria.cfmu.ps.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.atfcm.NdrAim;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A message which encapsulates an AIM together with its identifier.
 */
public final class AIMMessage
	extends ESBMessage
{

	/**
	 * Serialized form version of this class. Change it when the serialized fields change, so that
	 * streams of the old shape are rejected on read.
	 */
	private static final long serialVersionUID = 1L;
	

	/**
	 * The TYPE_ID associated with <b>AIMMessage</b>.
	 */
	public static final String TYPE_ID = "ps_AIMMessage";
	
	/**
	 * The AIM identifier
	 */
	private String _aimId;

	/**
	 * The AIM
	 */
	private NdrAim _aim;

	
	/**
	 * Returns the <b>TypeId</b> of this object.
	 * 
	 * @return The <b>TYPE_ID</b> of <b>AIMMessage</b>.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId()
	{
		// The object itself is the delta identity; no field value, such as the AIM identifier, is
		// used.
		return this;
	}
	
	/**
	 * Returns the <b>TypeId</b> of this object as seen by <b>invokerClass</b>.
	 * 
	 * @param invokerClass The <code>Class</code> which called <b>typeId(Class)</b>.
	 * @return <b>TYPE_ID</b> if invokerClass is this class or its superclass, otherwise the parent's <b>TypeId</b>.  
	 */
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// This class and ESBMessage both get this type's identifier. Any other invoker gets the
		// parent's answer, so inherited code asking as ESBMessage still sees ps_AIMMessage.
		if (
			 invokerClass != AIMMessage.class                           && 
			 invokerClass != AIMMessage.class.getSuperclass()
		   )
		{
			return super.typeId(invokerClass);
		}
		else
		{
			return TYPE_ID;
		}
	}

	/**
	 * Sets the AIM identifier.
	 * 
	 * @param value The AIM identifier.
	 */
	public void setAimId(String value)
	{		
		_aimId = value;
	}

	/**
	 * Gets the AIM identifier.
	 * 
	 * @return The AIM identifier.
	 */
	public String getAimId()
	{		
		return _aimId;
	}

	/**
	 * Sets the AIM.
	 * 
	 * @param value The AIM.
	 */
    public void setAim(NdrAim value)
	{		
		_aim = value;
	}

	/**
	 * Gets the AIM.
	 * 
	 * @return The AIM.
	 */
	public NdrAim getAim()
	{		
		return _aim;
	}


	/**
	 * Calculates a hash value for <b>AIMMessage</b>.
	 * 
	 * @return A hash value for <b>AIMMessage</b>.
	 */
	public int hashCode()
	{
		// Only the inherited hash is used; _aimId and _aim are not mixed in, so messages that
		// differ only in those fields hash alike.
		int result = super.hashCode();

		
		return result;
	}

	/**
	 * Produces a deep copy of <b>AIMMessage</b>.
	 * 
	 * @return A deep copy of <b>AIMMessage</b>.
	 */
	public AIMMessage copy()
	{
		// Each call builds a fresh IEM copy context, so nothing is shared with any other copy in
		// progress.
		return deepCopy(
				new CopyContext(ExchangeModelType.IEM)
		);
	}

	/**
	 * Compares this object deeply with <b>o</b> using equalsContext.
	 * 
	 * @param o The object to compare with.
	 * @param equalsContext <code>EqualsContext</code> to use.
	 * 
	 * @return <code>true</code> if both objects are deeply equal.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext equalsContext)
	{
		// Identity ends the comparison at once. Otherwise the inherited fields must match before
		// the own fields are checked.
		boolean result = this==o;

		if (!result && super.deepEquals(o, equalsContext))
		{
			// An object of another class leaves the result false, even when its inherited fields
			// match.
			if (o instanceof AIMMessage)
			{
				final AIMMessage aimMessage = (AIMMessage)(o);

				
				// Each attribute engine decides equality with the same context, so the nested
				// NdrAim is compared through its own engine.
				result =  Engine.instance._aimId.deepEquals(_aimId, aimMessage._aimId, equalsContext)
					   && Engine.instance._aim.deepEquals(_aim, aimMessage._aim, equalsContext);
			}
		}

		return result;
	}

	/**
	 * Validates this object.
	 * 
	 * @param validateContext The <code>ValidateContext</code>
	 * @param nmVersion The target <code>NMVersion</code>.
	 * 
	 * @return <code>ClassTypeValidationError</code> object containing the validation errors.
	 */
	public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion)
	{
		ClassTypeValidationError result = null;

    	// An object already seen in this context returns its recorded result instead of being
    	// validated again.
    	if (validateContext.wasVisited(this))
    	{
    		result = (ClassTypeValidationError)validateContext.getVisitedDetails(this);
    	}
    	else
    	{
    		// The object is marked before validating, so a cycle back to it during validateClass
    		// stops at the check above instead of recursing.
    		validateContext.setVisited(this);

			result = validateClass(validateContext, nmVersion);
			
			validateContext.setVisitedDetails(this, result);
    	}

		return result;
	}

	protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion nmVersion) 
	{
		// Inherited errors are merged with this class's own attribute errors under this TYPE_ID.
		ClassTypeValidationError result = super.validateClass(validateContext, nmVersion);

		final List<AttributeValidationError> attributeValidationErrors = validateAttributes(validateContext, nmVersion);

		// This type reports no element-level errors and no extra keyed errors.
		final String[] emElementErrors = null;

		Map<String, List<ValidationError>> validationErrors = null;

		
		result =
			ClassTypeEngine.add(
					typeId(),
					result, 
					attributeValidationErrors,
					emElementErrors,
					validationErrors
			);

		return result;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion nmVersion)
	{
		List<AttributeValidationError> result = null;

		// Both attributes are always validated, identifier first, each by the engine built in
		// Engine.initialise.
		result =
			AttributeEngine.add(result, Engine.instance._aimId.validate(_aimId,validateContext, nmVersion));

		result =
			AttributeEngine.add(result, Engine.instance._aim.validate(_aim,validateContext, nmVersion));

		return result;
	}

	/**
	 * Produces a deep copy of <b>AIMMessage</b>.
	 * 
	 * @return A deep copy of <b>AIMMessage</b>.
	 */
	public AIMMessage deepCopy(CopyContext copyContext)
	{
		final AIMMessage deepCopy = new AIMMessage();

		// The same copy context is passed down, so nested objects copied through it share one
		// context.
		deepCopyAttributes(deepCopy, copyContext);

		return deepCopy;
	}

	protected void deepCopyAttributes(AIMMessage deepCopy, CopyContext copyContext)
	{
		// Ask parent.
		super.deepCopyAttributes(deepCopy, copyContext);

		// The engine's deep copy returns Object. The cast holds because _aimId uses a string
		// engine and _aim uses the NdrAim class engine.
		deepCopy._aimId = (String) Engine.instance._aimId.deepCopy(_aimId, copyContext);

		deepCopy._aim = (NdrAim) Engine.instance._aim.deepCopy(_aim, copyContext);
	}

	
	/**
	 * Compares this object against <b>o</b>, applying the delta policy of <b>deltaContext</b> if any.
	 * 
	 * @param o The <code>ModelObject</code> against which to compare this object.
	 * @param deltaContext The <code>DeltaContext</code> to use.
	 * 
	 * @return The delta information contained within a <code>ClassTypeDelta</code> containing details of deltas found or null.
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext deltaContext)
	{
    	ClassTypeDelta result = null;

    	// The pair is keyed by both objects, so comparing the same two objects again in one
    	// context reuses the stored result.
    	IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);

    	if (deltaContext.wasVisited(pair))
    	{
    		result = (ClassTypeDelta)deltaContext.getVisitedDetails(pair);
    	}
    	else
    	{
    		// The pair is marked before the attributes are compared, so a cycle back to this pair
    		// does not recurse.
    		deltaContext.setVisited(pair);

			if (o == null)
			{
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				result = new ClassTypeDelta();

				// Left is this message, which is never null here; right is the missing other side.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				result.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				// Differing type identifiers report only that difference, and no attribute is
				// compared.
				final StringTypeDelta typeIdDelta = new StringTypeDelta();

				result = new ClassTypeDelta();

				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());

				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// This cast is reached only after the type identifiers matched.
				List<AttributeDelta> attributeDeltas = deltaAttributes((AIMMessage)o, deltaContext);

				// A null list means no attribute differs, and the method then returns null.
				if (attributeDeltas != null)
				{
					result = new ClassTypeDelta();

					result.setTypeId(this.typeId());
					final AttributeDelta[] attDeltas = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(attDeltas);

					result.setAttributeDeltas(attDeltas);
				}
			}

			// Only a delta that was found is stored as the pair's details.
			if (result != null)
			{
				deltaContext.setVisitedDetails(pair, result);
			}
    	}

		return result;
	}

	/**
	 * Returns <code>true</code>.
	 * 
	 * @param nmVersion The <code>NMVersion</code> to check against
	 * 
	 * @return Always <code>true</code>.
	 */
	@Override
	public boolean isSupportedBy(NMVersion nmVersion)
	{
		return true;		
	}

	protected List<AttributeDelta> deltaAttributes(AIMMessage leftAimMessage, DeltaContext deltaContext)
	{
		List<AttributeDelta> result = null;

		// Ask parent.
		result =
			super.deltaAttributes(
				(ESBMessage)leftAimMessage, 
				deltaContext
			);

		
		// With no policy for this type, every own attribute is compared with the default
		// algorithm. With a policy, only the listed attributes are compared, each with its own
		// algorithm. Parent deltas are taken either way.
		ClassDeltaPolicy classDeltaPolicy = (ClassDeltaPolicy)deltaContext.getPolicy(typeId());
		
		if (classDeltaPolicy == null)
		{

			// This message's value is passed first and the other message's second, whatever the
			// parameter name says.
			result =
				AttributeEngine.add(
					result,
					Engine.instance._aimId.delta(
							_aimId,
							leftAimMessage._aimId, 
							deltaContext
					)
			);

			result =
				AttributeEngine.add(
					result,
					Engine.instance._aim.delta(
							_aim,
							leftAimMessage._aim, 
							deltaContext
					)
			);

		}
		else
		{
			if (classDeltaPolicy.containsAttribute(Attributes.aimId))
			{
				TypeDeltaAlgorithm delta_algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aimId);
				
				result =
					AttributeEngine.add(
						result,
						Engine.instance._aimId.delta(
								_aimId,
								leftAimMessage._aimId, 
								delta_algorithm, 
								deltaContext
						)
				);
			}

			if (classDeltaPolicy.containsAttribute(Attributes.aim))
			{
				TypeDeltaAlgorithm delta_algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aim);
				
				result =
					AttributeEngine.add(
						result,
						Engine.instance._aim.delta(
								_aim,
								leftAimMessage._aim, 
								delta_algorithm, 
								deltaContext
						)
				);
			}
		}

		return result;
	}

	/**
	 * Contains AIMMessage specific static information about the <b>AIMMessage</b> :
	 * <ul>
	 *   <li><i>AIMMessage</i> defaults.</li>
	 * </ul>.
	 */
	public static final class Engine
	extends ESBMessage.Engine
	{
		/**
		 * The only legal instance of <b>Engine</b>.
		 */
		public static final Engine instance = new Engine (AIMMessage.class, false, true);

	
		public AttributeEngine<Attributes> _aimId;
	
		public AttributeEngine<Attributes> _aim;

		
		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * The parent is initialised first, so inherited attribute engines exist before these are
		 * added.
		 */
		protected void initialise()
		{
			// Ask parent.
			super.initialise();

	
			// This one set is shared by both attribute engines below.
			HashSet<ValidationContext> affectingValidationContexts = new HashSet<ValidationContext>();

    		TypeEngine defaultTypeEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

    		Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
  		
    		Map<ValidationContext, AttributePresence> contextPresenceOptionality = new HashMap<ValidationContext, AttributePresence>();
  		
    		// The contextual maps are empty, so the default engine and presence apply in every
    		// validation context.
    		_aimId =  new AttributeEngine<Attributes>(Attributes.aimId, false, defaultTypeEngine, contextualTypeEngines, contextPresenceOptionality,affectingValidationContexts);
	
			// _aim hands validation, copy, equality and delta to the NdrAim engine.
			TypeEngine defaultTypeEngine_1 = new ClassTypeEngine(NdrAim.Engine.instance);

    		Map<ValidationContext, TypeEngine> contextualTypeEngines_1 = new HashMap<ValidationContext, TypeEngine>();
  		
    		Map<ValidationContext, AttributePresence> contextPresenceOptionality_1 = new HashMap<ValidationContext, AttributePresence>();
  		
    		_aim =  new AttributeEngine<Attributes>(Attributes.aim, false, defaultTypeEngine_1, contextualTypeEngines_1, contextPresenceOptionality_1,affectingValidationContexts);

		}

	
		/**
		 * Instantiate and return a new <b>AIMMessage</b>.
		 * 
		 * @return A new <b>AIMMessage</b>.
		 */
		public AIMMessage create()
		{
			return new AIMMessage();
		}

	}

	
	/**
	 * The attributes of <b>AIMMessage</b>.
	 */
    public enum Attributes implements Versioned
    {
		/**
		 * Inherited attributes come first, then this class's own. Delta policies look attributes
		 * up by these constants.
		 */
		id,
  		topic,
  		timestamp,
  		originator,
  		aimId,
  		aim;


		/**
		 * Every attribute is supported by every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion nmVersion)
		{
			return true;		
		}
    }
}
