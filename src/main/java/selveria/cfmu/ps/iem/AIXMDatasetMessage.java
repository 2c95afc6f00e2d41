package selveria.cfmu.ps.iem;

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
import selveria.cfmu.cua.domain.file.AIXMControlFile;
import selveria.cfmu.cua.domain.file.AIXMFile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A message carrying an AIXM dataset as a summary and its individual files.
 */
public final class AIXMDatasetMessage
	extends ESBMessage
{

	/**
	 * Serialized form version of this class. Change it when the serialized fields change, so that
	 * streams of the old shape are rejected on read.
	 */
	private static final long serialVersionUID = 1L;
	

	/**
	 * The TYPE_ID associated with <b>AIXMDatasetMessage</b>.
	 */
	public static final String TYPE_ID = "ps_AIXMDatasetMessage";
	
	/**
	 * The summary of the AIXM dataset.
	 */
	private AIXMControlFile _summary;

	/**
	 * The AIXM dataset files.
	 */
	private AIXMFile[] _files;

	
	/**
	 * Returns the <b>TypeId</b> of this object.
	 * 
	 * @return The <b>TYPE_ID</b> of <b>AIXMDatasetMessage</b>.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId()
	{
		// The object itself is the delta identity; neither the summary nor the files are used.
		return this;
	}
	
	/**
	 * Returns the <b>TypeId</b> of this object as seen by <b>invokerClass</b>.
	 * 
	 * @param invokerClass The <code>Class</code> which called <b>typeId(Class)</b>.
	 * @return <b>TYPE_ID</b> if invokerClass is this class or its superclass, otherwise the parent's <b>TypeId</b>.  
	 */
	public String typeId(Class<?> invokerClass)
	{
		// This class and ESBMessage both get this type's identifier. Any other invoker gets the
		// parent's answer, so inherited code asking as ESBMessage still sees
		// ps_AIXMDatasetMessage.
		if (
			 invokerClass != AIXMDatasetMessage.class                           && 
			 invokerClass != AIXMDatasetMessage.class.getSuperclass()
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
	 * Sets the summary.
	 * 
	 * @param value The summary.
	 */
    public void setSummary(AIXMControlFile value)
	{		
		_summary = value;
	}

	/**
	 * Gets the summary.
	 * 
	 * @return The summary.
	 */
	public AIXMControlFile getSummary()
	{		
		return _summary;
	}

	/**
	 * Sets the files.
	 * 
	 * @param value The files.
	 */
    public void setFiles(AIXMFile[] value)
	{		
		// The caller's array is stored as is, not copied, so later changes to its elements show
		// through this message.
		_files = value;
	}

	/**
	 * Gets the files.
	 * 
	 * @return The files.
	 */
	public AIXMFile[] getFiles()
	{		
		// The stored array itself is returned, so changes the caller makes to it alter this
		// message.
		return _files;
	}


	/**
	 * Calculates a hash value for <b>AIXMDatasetMessage</b>.
	 * 
	 * @return A hash value for <b>AIXMDatasetMessage</b>.
	 */
	public int hashCode()
	{
		// Only the inherited hash is used; _summary and _files are not mixed in, so messages that
		// differ only in those fields hash alike.
		int result = super.hashCode();

		
		return result;
	}

	/**
	 * Produces a deep copy of <b>AIXMDatasetMessage</b>.
	 * 
	 * @return A deep copy of <b>AIXMDatasetMessage</b>.
	 */
	public AIXMDatasetMessage copy()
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
			if (o instanceof AIXMDatasetMessage)
			{
				final AIXMDatasetMessage aixnDatasetMessage = (AIXMDatasetMessage)(o);

				
				// The summary is compared by its class engine and the files by the array engine,
				// both with the same context.
				result =  Engine.instance._summary.deepEquals(_summary, aixnDatasetMessage._summary, equalsContext)
					   && Engine.instance._files.deepEquals(_files, aixnDatasetMessage._files, equalsContext);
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

		// Both attributes are always validated, summary first, each by the engine built in
		// Engine.initialise.
		result =
			AttributeEngine.add(result, Engine.instance._summary.validate(_summary,validateContext, nmVersion));

		result =
			AttributeEngine.add(result, Engine.instance._files.validate(_files,validateContext, nmVersion));

		return result;
	}

	/**
	 * Produces a deep copy of <b>AIXMDatasetMessage</b>.
	 * 
	 * @return A deep copy of <b>AIXMDatasetMessage</b>.
	 */
	public AIXMDatasetMessage deepCopy(CopyContext copyContext)
	{
		final AIXMDatasetMessage deepCopy = new AIXMDatasetMessage();

		// The same copy context is passed down, so nested objects copied through it share one
		// context.
		deepCopyAttributes(deepCopy, copyContext);

		return deepCopy;
	}

	protected void deepCopyAttributes(AIXMDatasetMessage deepCopy, CopyContext copyContext)
	{
		// Ask parent.
		super.deepCopyAttributes(deepCopy, copyContext);

		deepCopy._summary = (AIXMControlFile) Engine.instance._summary.deepCopy(_summary, copyContext);

		// The cast holds because _files uses an array engine whose elements are AIXMFile.
		deepCopy._files = (AIXMFile[]) Engine.instance._files.deepCopy(_files, copyContext);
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
				List<AttributeDelta> attributeDeltas = deltaAttributes((AIXMDatasetMessage)o, deltaContext);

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
    
	protected List<AttributeDelta> deltaAttributes(AIXMDatasetMessage leftAixmDatasetMessage, DeltaContext deltaContext)
	{
		List<AttributeDelta> result = null;

		// Ask parent.
		result =
			super.deltaAttributes(
				(ESBMessage)leftAixmDatasetMessage, 
				deltaContext
			);

		
		// With no policy for this type, both own attributes are compared with the default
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
					Engine.instance._summary.delta(
							_summary,
							leftAixmDatasetMessage._summary, 
							deltaContext
					)
			);

			result =
				AttributeEngine.add(
					result,
					Engine.instance._files.delta(
							_files,
							leftAixmDatasetMessage._files, 
							deltaContext
					)
			);

		}
		else
		{
			if (classDeltaPolicy.containsAttribute(Attributes.summary))
			{
				TypeDeltaAlgorithm delta_algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.summary);
				
				result =
					AttributeEngine.add(
						result,
						Engine.instance._summary.delta(
								_summary,
								leftAixmDatasetMessage._summary, 
								delta_algorithm, 
								deltaContext
						)
				);
			}

			if (classDeltaPolicy.containsAttribute(Attributes.files))
			{
				TypeDeltaAlgorithm delta_algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.files);
				
				result =
					AttributeEngine.add(
						result,
						Engine.instance._files.delta(
								_files,
								leftAixmDatasetMessage._files, 
								delta_algorithm, 
								deltaContext
						)
				);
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
		// Supported by every NMVersion.
		return true;		
	}

	/**
	 * Contains AIXMDatasetMessage specific static information about the <b>AIXMDatasetMessage</b> :
	 * <ul>
	 *   <li><i>AIXMDatasetMessage</i> defaults.</li>
	 * </ul>.
	 */
	public static final class Engine
	extends ESBMessage.Engine
	{
		/**
		 * The only legal instance of <b>Engine</b>.
		 */
		public static final Engine instance = new Engine (AIXMDatasetMessage.class, false, true);

	
		public AttributeEngine<Attributes> _summary;
	
		public AttributeEngine<Attributes> _files;

		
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

			TypeEngine defaultTypeEngine = new ClassTypeEngine(AIXMControlFile.Engine.instance);

    		Map<ValidationContext, TypeEngine> contextualTypeEngines = new HashMap<ValidationContext, TypeEngine>();
  		
    		Map<ValidationContext, AttributePresence> contextPresenceOptionality = new HashMap<ValidationContext, AttributePresence>();
  		
    		// The contextual maps are empty, so the default engine and presence apply in every
    		// validation context.
    		_summary =  new AttributeEngine<Attributes>(Attributes.summary, false, defaultTypeEngine, contextualTypeEngines, contextPresenceOptionality,affectingValidationContexts);
	
			// Each element of the files array is handled by the AIXMFile class engine.
			TypeEngine arrayTypeEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AIXMFile.Engine.instance));

    		Map<ValidationContext, TypeEngine> contextualTypeEngines_1 = new HashMap<ValidationContext, TypeEngine>();
  		
    		Map<ValidationContext, AttributePresence> contextPresenceOptionality_1 = new HashMap<ValidationContext, AttributePresence>();
  		
    		_files =  new AttributeEngine<Attributes>(Attributes.files, false, arrayTypeEngine, contextualTypeEngines_1, contextPresenceOptionality_1,affectingValidationContexts);

		}

	
		/**
		 * Instantiate and return a new <b>AIXMDatasetMessage</b>.
		 * 
		 * @return A new <b>AIXMDatasetMessage</b>.
		 */
		public AIXMDatasetMessage create()
		{
			return new AIXMDatasetMessage();
		}

	}

	
	/**
	 * The attributes of <b>AIXMDatasetMessage</b>.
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
  		summary,
  		files;


		/**
		 * Every attribute is supported by every NMVersion.
		 */
		public boolean isSupportedBy(NMVersion nmVersion)
		{
			return true;		
		}
    }
}
