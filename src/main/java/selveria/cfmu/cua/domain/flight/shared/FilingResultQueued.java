package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
 * Leaf model class holding a single filing id. It has no superclass attributes, so equality,
 * validation, copy and delta all cover _filingId alone.
 */
public class FilingResultQueued implements ModelClass
	{
	private static final long serialVersionUID = 1;
	/**
	 * The type Id used in all XML and textual representations of this type
	 */
	public static final String TYPE_ID = "_flight_shared_FilingResultQueued";

	// Methods
	/**
	 * @return The TYPE_ID for this class
	 */
	public String typeId()
		{
		return TYPE_ID;
		}

	/**
	 * @return The object providing the criteria by which value changes are detected when calculating deltas
	 *         between objects of this type
	 */
	public Object deltaId()
		{
		return this; // Deltas use equals/hashCode
		}

	/**
	 * @param invokerClass The Class through which we are obtaining the TYPE_ID
	 * @return The TYPE_ID of this class, whatever the invoker class
	 */
	public String typeId(Class<?> invokerClass)
		{
		// invokerClass is ignored; every caller gets the same id.
		return typeId();
		}

	// Attributes
	private String _filingId;

	/**
	 * @param filingId The value to set
	 */
	public void setFilingId(String filingId)
		{
		_filingId = filingId;
		}

	/**
	 * @return The value
	 */
	public String getFilingId()
		{
		return _filingId;
		}

	/**
	 * The attributes of this class do not contribute to the hash-code.
	 *
	 * @return The generated hash-code value.
	 */
	@Override
	public int hashCode()
		{
		// Every instance hashes to 0. This keeps equal objects on equal hashes whatever _filingId
		// holds, but all instances collide in hashed collections.
		int code = 0;
		return code;
		}

	/**
	 * Compares deeply with the supplied object, returning false if it is not a ComplexModelObject.
	 *
	 * @param o The object to be compared.
	 * @return A boolean having the value <code>true</code>
	 *         if the object is equal to this one; <code>false</code>
	 *         otherwise.
	 */
	@Override
	public final boolean equals(Object o)
		{
		// Final, so subclasses cannot change the rule. Any non-ComplexModelObject, including null,
		// is unequal. Otherwise a fresh IEM context is used for each call.
		if (o instanceof ComplexModelObject)
			{
			return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));

			}
		else
			{
			return false;
			}
		}

	/**
	 * The version assumed by the overloads that take no NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String role)
		{
		return validate(role, CURRENT_VERSION);
		}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
		{
		// A role-only call validates under ValidationContext.DEFAULT with a fresh IEM context.
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
		}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
		{
		return validate(context, CURRENT_VERSION);
		}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
		{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
		}

	@Override
	public FilingResultQueued copy()
		{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

	/**
	 * Uses the Engine class to compare all attributes for equality.
	 *
	 * @param o The object to be compared.
	 * @param context The object that maintains context for performing the comparison
	 * @return A boolean having the value <code>true</code>
	 *         if the object is equal to this one; <code>false</code>
	 *         otherwise.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
		{
		boolean equals = this == o;

		// instanceof accepts subclass instances and rejects null. Only _filingId is compared.
		if (!equals && o instanceof FilingResultQueued)
			{
			FilingResultQueued that = (FilingResultQueued)o;

			equals = Engine.instance._filingId.deepEquals(_filingId, that._filingId, context);
			}

		return equals;
		}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
		{
		ClassTypeValidationError error = null;

		// A repeat visit returns the stored result instead of validating again. The object is
		// marked visited before validateClass runs, so a cycle back to it stops there and finds no
		// details recorded yet.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else
			{
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
			}

		return error;
		}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
		{
		ClassTypeValidationError error = null;
		
		// An unsupported version is recorded, but attribute validation still runs and its errors
		// are merged with it.
		if(!isSupportedBy(version))
			{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
			}

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
		{
		List<AttributeValidationError> errors = null;
		
		errors = AttributeEngine.add(errors, Engine.instance._filingId.validate(_filingId, context, version));

		return errors;
		}

	/**
	 * @return A deep copy of this object
	 */
	@Override
	public FilingResultQueued deepCopy(CopyContext context)
		{
		// Always creates a FilingResultQueued through the no-argument constructor, then fills it
		// from this object.
		FilingResultQueued copy = new FilingResultQueued();
		deepCopyAttributes(copy, context);
		return copy;
		}

	/**
	 * Copy attributes from this to the target object for the purpose of a deep copy
	 *
	 * @param copy The object into which this object will be copied
	 * @param context The object that maintains context for performing the copy
	 */
	protected void deepCopyAttributes(FilingResultQueued copy, CopyContext context)
		{
		copy._filingId = (String)Engine.instance._filingId.deepCopy(_filingId, context);
		}

	/**
	 * Generate the delta between this object and an object passed
	 * as a method parameter.
	 *
	 * @param o The object with which to generate "deltas".
	 * @param context The object that maintains context for performing the diff
	 * @return Details of the differences, or <code>null</code> if the
	 *         objects in question showed no deltas
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
		{
		ClassTypeDelta delta = null;
		// Visits are tracked per pair, so the same object compared against different partners is
		// diffed separately.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
			{
			// The pair is marked before diffing so a cycle that reaches it again stops instead of
			// recursing.
			context.setVisited(identityPair);

			// A null partner gives a null-delta with left FALSE and right TRUE: this side is
			// present and the other absent.
			if (o == null)
				{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();

				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
				}
			else
				{
				// Differing type ids produce only a type-id delta; attributes are not compared.
				// The cast in the else branch relies on equal ids meaning a FilingResultQueued.
				if (!typeId().equals(o.typeId()))
					{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();

					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());

					delta.setTypeIdDelta(typeIdDelta);
					}
				else
					{
					List<AttributeDelta> attributeDeltaList = deltaAttributes((FilingResultQueued)o, context);

					// A null list means no attribute changed, and the method then returns null for
					// "no delta".
					if (attributeDeltaList != null)
						{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());

						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);

						delta.setAttributeDeltas(attributeDeltas);
						}
					}
				}

			// Only non-null deltas are stored. A revisited pair that showed no difference finds no
			// stored details.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
			}

		return delta;
		}

	/**
	 * Generate deltas for all attributes vs those from an object passed
	 * as a method parameter.
	 *
	 * @param that The object with which to generate "deltas".
	 * @param context The object that maintains context for performing the diff
	 * @return Details of all changed attributes, or <code>null</code> if the
	 *         objects in question showed no attribute deltas
	 */
	protected List<AttributeDelta> deltaAttributes(FilingResultQueued that, DeltaContext context)
		{
		List<AttributeDelta> deltas = null;
		// With no policy registered under this TYPE_ID, _filingId is diffed with its default
		// algorithm. With a policy, it is diffed only if the policy names it.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

		if (classPolicy == null)
			{
			deltas = AttributeEngine.add(deltas, Engine.instance._filingId.delta(_filingId, that._filingId, context));
			}
		else
			{
			if (classPolicy.containsAttribute(Attributes.filingId))
				{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filingId);

				deltas = AttributeEngine.add(deltas, Engine.instance._filingId.delta(_filingId, that._filingId, algorithm, context));
				}
			}

		return deltas;
		}

	/**
	 * List all the attributes and references for the FilingResultQueued object
	 */
	public static enum Attributes implements Versioned
		{
		/**
		 * The key used by ClassDeltaPolicy and the AttributeEngine for _filingId.
		 */
		filingId;

		
		public boolean isSupportedBy(NMVersion version)
			{
			// filingId is supported in every NMVersion.
			return true;
			}
		}

	
	public boolean isSupportedBy(NMVersion version)
		{
		// validateClass never reports an unsupported version for this class.
		return true;
		}
	
	/**
	 * The ClassEngine implementation for this class
	 */
	public static class Engine extends ClassEngine
		{
		/**
		 * The Engine implementation for this class.
		 */
		public static final Engine instance = new Engine(FilingResultQueued.class, false, // Is this class abstract?
				false); // Is this class final?

		/**
		 * @see AttributeEngine for FilingResultQueued
		 */
		public AttributeEngine<Attributes> _filingId;

		/**
		 * The only constructor.
		 *
		 * @param type The enclosing class
		 * @param isAbstract Is the type abstract
		 * @param isFinal Is the type final
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
			{
			super(type, isAbstract, isFinal);
			}

		/**
		 * This performs all the initialisation steps that cannot be done in
		 * the constructor, since they include steps that must occur *after* the
		 * construction of the Engine objects.
		 */
		@Override
		protected void initialise()
			{
			super.initialise();
			// A set shared by all the AttributeEngines of this class
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			// The filing id is validated through FilingIdEngine.instance, which must already exist
			// when initialise runs.
			defaultEngine = new TypedefTypeEngine(FilingIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			// Passes false where every FilingReply attribute passes true.
			_filingId = new AttributeEngine<Attributes>(Attributes.filingId,
					                      false,
					                      defaultEngine,
					                      contextualEngines,
					                      contextualOptionality,
					                      affectingContexts);
			}

		/**
		 * @return A new FilingResultQueued
		 */
		@Override
		public FilingResultQueued create()
			{
			// Returns an empty instance with _filingId null, which deepCopy then populates.
			return new FilingResultQueued();
			}
		}
	}
