/*
 * A Uup extends the common AUP model with one extra attribute, the header of its originating AUP,
 * and adds that attribute to every inherited operation. Equality, validation, copying and delta
 * each run the superclass logic first and then handle originatingAup through this class's Engine,
 * which extends the AbstractAup engine. Delta and validation keep the same visited-context
 * memoisation the other model classes use, keyed by object or by the (this, prior) pair.
 */
package selveria.cfmu.cua.domain.ciam;

import selveria.cfmu.airspace.iem.fua.AupHeader;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Uup
	extends AbstractAup
{
	public static final String TYPE_ID = "_ciam_Uup";

	public Uup()
	{
		super();
	}

	public String typeId()
	{
		return TYPE_ID;
	}

	@Override
	public Object deltaId()
	{
		return this;
	}

	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Calls made on behalf of Uup itself or of its direct superclass resolve to TYPE_ID; any
		// other invoker class is handed to the superclass's resolution.
		String typeId = (invokerClass == Uup.class || invokerClass == Uup.class.getSuperclass())
			? TYPE_ID
			: super.typeId(invokerClass);

		return typeId;
	}

	public void setOriginatingAup(AupHeader _originatingAup)
	{
		this._originatingAup = _originatingAup;
	}

	public AupHeader getOriginatingAup()
	{
		return _originatingAup;
	}

	/**
	 * The extra attribute does not feed into the hash, so the hash comes only from the inherited
	 * state.
	 */
	@Override
	public int hashCode()
	{
		int result=super.hashCode();
		return result;
	}

	public Uup copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject other, EqualsContext context)
	{
		boolean equal = this == other;
		// super.deepEquals is checked before the instanceof test, so the inherited attributes must
		// match before originatingAup is compared; a reference match skips both checks.
		if (!equal && super.deepEquals(other, context) && other instanceof Uup)
		{
			Uup typedOther = (Uup) other;
			equal = Engine.instance._originatingAup.deepEquals(_originatingAup, typedOther._originatingAup,
				context);
		}

		return equal;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else
		{
			// The object is marked as visited before validateClass so that a reference cycle back
			// to this Uup returns through the wasVisited branch.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		// The superclass result, which holds the inherited attribute errors, is the base into
		// which this class's own attribute errors are merged under the Uup type id.
		ClassTypeValidationError classError = super.validateClass(context, version);
		List<AttributeValidationError> attributes = validateAttributes(context, version);
		String[] emErrors = null;
		Map<String, List<ValidationError>> customErrors = null;

		ClassTypeValidationError error = ClassTypeEngine.add(typeId(), classError, attributes, emErrors,
			customErrors);

		return error;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._originatingAup.validate(_originatingAup, context,
			version));

		return errors;
	}

	public Uup deepCopy(CopyContext context)
	{
		Uup instance = new Uup();
		deepCopyAttributes(instance, context);

		return instance;
	}

	/**
	 * Inherited fields are copied into the new instance before originatingAup, so the superclass
	 * fills its part of the same target object.
	 */
	protected void deepCopyAttributes(final Uup instance, CopyContext context)
	{
		super.deepCopyAttributes(instance, context);
		instance._originatingAup = (AupHeader) Engine.instance._originatingAup.deepCopy(_originatingAup, context);
	}

	/**
	 * The result follows the same three outcomes as the superclass, keyed by the (this, prior)
	 * pair; a null prior yields a null-flag delta with left false and right true.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject prior, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, prior);

		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else
		{
			context.setVisited(identityPair);

			if (prior == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			} else if (!typeId().equals(prior.typeId()))
			{
				// A prior whose type id differs, such as a plain AbstractAup, gets a type-id delta
				// instead of an attribute comparison.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(prior.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else
			{
				Uup priorInstance = (Uup) prior;
				List<AttributeDelta> attributeDeltas = deltaAttributes(priorInstance, context);

				// No ClassTypeDelta is built when neither the inherited nor the local attributes
				// produced a delta.
				if (attributeDeltas != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributes = new AttributeDelta[attributeDeltas.size()];
					attributeDeltas.toArray(attributes);
					delta.setAttributeDeltas(attributes);
				}
			}

			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Uup prior, DeltaContext context)
	{
		List<AttributeDelta> delta = null;
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// The inherited deltas come first, and the originatingAup delta is appended after them.
		delta = super.deltaAttributes(prior, context);

		if (classPolicy == null)
		{
			delta = AttributeEngine.add(delta, Engine.instance._originatingAup.delta(_originatingAup,
				prior._originatingAup, context));
		} else
		{
			// The policy found under Uup's TYPE_ID controls only originatingAup here; an attribute
			// the policy does not contain adds no delta.
			if (classPolicy.containsAttribute(Attributes.originatingAup))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.originatingAup);
				delta = AttributeEngine.add(delta, Engine.instance._originatingAup.delta(_originatingAup,
					prior._originatingAup, algorithm, context));
			}
		}

		return delta;
	}

	private static final long serialVersionUID = 1L;

	private AupHeader _originatingAup;

	/**
	 * The enum repeats the inherited attribute names ahead of the local one, so delta policies for
	 * Uup can name every attribute through this single enum.
	 */
	public enum Attributes implements Versioned
	{
		// inherited
		uuid, uid, bid, nihil, expanded, sentToAme, lastUpdate, remark, note, status, validity, states, p3,

		// local
		originatingAup;

		@Override
		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	/**
	 * The constructor passes the class and both flags straight to the AbstractAup engine;
	 * initialise adds the single extra attribute engine.
	 */
	public static class Engine
		extends AbstractAup.Engine
	{
		public static final Engine instance = new Engine(Uup.class, false, false);

		public AttributeEngine<Attributes> _originatingAup;

		protected Engine(Class<?> cls, boolean _abstract, boolean _final)
		{
			super(cls, _abstract, _final);
		}

		@Override
		protected void initialise()
		{
			super.initialise();
			// The set starts empty and is passed in the attribute engine's last constructor slot,
			// and no context is added to it here.
			HashSet<ValidationContext> mandatoryContexts = new HashSet<ValidationContext>();

			// originatingAup
			TypeEngine originatingAupTypeEngine = new ClassTypeEngine(AupHeader.Engine.instance);
			Map<ValidationContext, TypeEngine> originatingAupEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> originatingAupOptionality = new HashMap<ValidationContext, AttributePresence>();
			// The true argument and the empty per-context engine and presence maps are passed as
			// they are, the same way the other attribute engines in this package are built.
			_originatingAup = new AttributeEngine<Attributes>(Attributes.originatingAup, true, originatingAupTypeEngine,
				originatingAupEngines, originatingAupOptionality, mandatoryContexts);
		}

		@Override
		public Uup create()
		{
			return new Uup();
		}
	}
}
