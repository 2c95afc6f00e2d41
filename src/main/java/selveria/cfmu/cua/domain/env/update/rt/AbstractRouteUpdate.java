/*
 * AbstractRouteUpdate adds an array of route state updates to what RouteUpdate carries, and
 * supports deep copy, deep equality, validation and delta over that array. Each of these runs the
 * RouteUpdate step first and then adds the states result, obtained from the states attribute
 * engine on the shared Engine.instance. Validation and delta record each visited object or object
 * pair in their context, so a repeated or cyclic reference reuses the result already stored
 * instead of walking again. Engine.initialise builds the states engine, and Engine.create makes
 * empty instances.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AbstractRouteUpdate extends RouteUpdate {

	/**
	 * Constant names equal the type id strings, so discriminator() can map an id straight to a
	 * constant with valueOf.
	 */
	public static enum Discriminator
		{
		_env_update_rt_AbstractRouteUpdate,
		_env_update_rt_TerminalProcedureRouteUpdate,
		_env_update_rt_EnRouteUpdate
		}
	
	/**
	 * Enum valueOf throws IllegalArgumentException when the id has no matching constant and
	 * NullPointerException when it is null.
	 */
	public static Discriminator discriminator(AbstractRouteUpdate v)
		{
		return Discriminator.valueOf(v.typeId(AbstractRouteUpdate.class));
		}

	private static final long serialVersionUID = 1L;
	
	public static final String TYPE_ID = "_env_update_rt_AbstractRouteUpdate";

	/**
	 * Held by reference: setStates and getStates neither copy nor check the array.
	 */
	private AbstractRouteStateUpdate[] _states;
	
	public String typeId()
		{
		return TYPE_ID;
		}

	public Object deltaId()
		{
		return this;
		}
	
	// own type id when asked by this class or its direct superclass
	public String typeId(Class<?> invokerClass)
		{
		// For example, a call passing RouteUpdate.class gets TYPE_ID, while any class other than
		// these two is answered by RouteUpdate's typeId(Class).
		return (invokerClass == AbstractRouteUpdate.class ||
				invokerClass == AbstractRouteUpdate.class.getSuperclass())?
				TYPE_ID :
				super.typeId(invokerClass);
		}

	public void setStates(AbstractRouteStateUpdate[] argValue)
		{
		_states = argValue;
		}

	public AbstractRouteStateUpdate[] getStates()
		{
		return _states;
		}

	/**
	 * The states array is left out of the hash, so the value equals whatever RouteUpdate computes.
	 */
	public int hashCode()
		{
		int code = super.hashCode();
		return code;
		}

	public AbstractRouteUpdate copy()
		{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

	/**
	 * A different object is equal only if the RouteUpdate part matches, it is an
	 * AbstractRouteUpdate and the states arrays are deep-equal by the engine; otherwise the result
	 * stays false.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
		{
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context))
			{
			if (o instanceof AbstractRouteUpdate)
				{
				AbstractRouteUpdate that = (AbstractRouteUpdate) o;
				equals =
					Engine.instance._states.deepEquals(_states,that._states, context);
				}
			}
		return equals;
		}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion forVersion)
		{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))
			{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
			}
		else
			{
			// Marking before validateClass means a nested visit to this object during its own
			// validation gets the stored details instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, forVersion);
			context.setVisitedDetails(this, error);
			}
		return error;
		}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion forVersion)
		{
		// Errors from RouteUpdate, errors from the states attribute and empty element and string
		// slots are merged into one error for this type id.
		ClassTypeValidationError error = super.validateClass(context, forVersion);

		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, forVersion);
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(typeId(), error,
		   attributeValidationErrorList,
		   emElementErrorsStr,
		   validationErrorsStr);
		}

	// returns null if there are no validation errors
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion forVersion)
		{
		// add error for states
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
			Engine.instance._states.validate(_states, context, forVersion));

		return errors;
		}

	public AbstractRouteUpdate deepCopy(CopyContext context)
		{
		AbstractRouteUpdate copy = new AbstractRouteUpdate();
		deepCopyAttributes(copy, context);
		return copy;
		}

	protected void deepCopyAttributes(AbstractRouteUpdate copy, CopyContext context)
		{
		super.deepCopyAttributes(copy, context);
		// The cast is needed because the attribute engine copies the array for the caller and
		// hands it back untyped.
		copy._states =
			(AbstractRouteStateUpdate[]) Engine.instance._states.deepCopy(
				_states,context
				);
		}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
		{
		ClassTypeDelta delta = null;
		// Visits are keyed on the pair of this and o, so the same object compared against two
		// different objects gets two entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
			{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
			}
		else
			{
			context.setVisited(identityPair);
			// A null other side yields only a null delta, left FALSE and right TRUE, with no
			// attribute deltas.
			if (o == null)
				{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE); // not null comparison
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
				}
			else if (!typeId().equals(o.typeId()))
				{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
				}
			else
				{
				// A null attribute list means no difference, so the method returns null for equal
				// objects.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((AbstractRouteUpdate) o, context);
				if (attributeDeltaList != null)
					{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
					}
				}
			if (delta != null)
				{
				context.setVisitedDetails(identityPair, delta);
				}
			} 
		return delta;
		}

	protected List<AttributeDelta> deltaAttributes(AbstractRouteUpdate that, DeltaContext context)
		{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// The policy is looked up by TYPE_ID: with none, states are compared by default; with one
		// that omits states, states are skipped; otherwise the policy's algorithm for states is
		// used.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID); 
		if (classPolicy == null)
			{
			deltas = AttributeEngine.add(deltas,
					 Engine.instance._states.delta(_states, that._states, context));
			}
		else
			{
			if (classPolicy.containsAttribute(Attributes.states))
				{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.states);
				deltas = AttributeEngine.add(deltas,
						 Engine.instance._states.delta(_states, that._states, algorithm, context));
				}
			}

		return deltas;
		}

	/**
	 * Of these constants, only states has an attribute engine in this class.
	 */
	public enum Attributes implements Versioned
		{
		uuid,
		uid,
		bid,
		states;

		public boolean isSupportedBy(NMVersion forVersion) // All elements and attributes are currently supported
			{
			return true;
			}
		}

	public boolean isSupportedBy(NMVersion version)
		{
		return 	true;
		}

	public static class Engine
		extends RouteUpdate.Engine
		{
		/**
		 * One shared engine serves every instance; both flags are false for isAbstract and
		 * isFinal.
		 */
		public static final AbstractRouteUpdate.Engine instance =
			new AbstractRouteUpdate.Engine(AbstractRouteUpdate.class, false,false);

		public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _states;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
			{
			super(type, isAbstract, isFinal);
			}

		/**
		 * Builds the states engine as an array engine whose elements use the
		 * AbstractRouteStateUpdate class engine, with the contextual engine and optionality maps
		 * and the affecting set left empty.
		 */
		protected void initialise()
			{
			super.initialise();
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;

			// states:

			defaultEngine =
				new ArrayTypeEngine(null,null,
					false,false,false,false,
					new ClassTypeEngine(AbstractRouteStateUpdate.Engine.instance));
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

			_states =
				new selveria.cfmu.common.em.engine.AttributeEngine<Attributes>(Attributes.states, true,
					defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}

		public AbstractRouteUpdate create()
			{
			return new AbstractRouteUpdate();
			}
		}
	}
