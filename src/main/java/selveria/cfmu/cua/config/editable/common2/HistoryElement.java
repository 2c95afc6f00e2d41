/*
 * Models one component that adds an optional integer size to the attributes inherited from
 * AbstractComponent. The size is held as a raw int plus a null flag, so zero and unset are
 * different states. Equality, validation, copying and delta each run the superclass step first and
 * then handle size through the shared Engine.instance._size attribute engine. Validation and delta
 * record what they have visited in their context, so an object or pair reached again takes the
 * recorded branch instead of being processed a second time.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

public class HistoryElement extends AbstractComponent
{
	private static final long serialVersionUID = 1;
	
	/**
	 * Tags validation errors and class deltas, and is the key used to look up this class's delta
	 * policy in deltaAttributes.
	 */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_HistoryElement";

	/**
	 * Holds a meaningful value only while _sizeNull is false; a new instance starts with size
	 * unset.
	 */
	private int _size;
	private boolean _sizeNull = true;
	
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
		// Answers TYPE_ID when asked on behalf of this class or its direct superclass, and leaves
		// every other invoker class to the superclass.
		return invokerClass == HistoryElement.class || invokerClass == HistoryElement.class.getSuperclass()
			? TYPE_ID
			: super.typeId(invokerClass);
	}

	/**
	 * Clears the null flag, so setSize(0) gives a real size of 0 rather than an unset one.
	 */
	public void setSize(int size)
	{
	    _size  = size;
	    _sizeNull = false;
	}

	public int getSize()
	{
	    // Callers must check isSizeNull first, because an unset size throws instead of returning
	    // the stale int.
	    if (_sizeNull) {
	        throw new UndefinedPrimitiveFieldException("size");
	    }
	    
	    return _size;
	}

	public void setSizeNull()
	{
	    // Only the flag changes and the old int stays in _size; getSize, validation and delta all
	    // consult the flag before using it.
	    _sizeNull = true;
	}

	public boolean isSizeNull()
	{
	    return _sizeNull;
	}

	public int hashCode()
	{
		int hashCode = super.hashCode();

		return hashCode;
	}

	public HistoryElement copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Same instance is equal at once; otherwise inherited attributes and the runtime type must
		// match before size is compared.
		boolean equals = this == o;
		if (!equals)
		{
			equals = super.deepEquals(o, context)
				&& (o instanceof HistoryElement);

			if (equals)
			{
				HistoryElement that = (HistoryElement) o;

				// Passing both null flags lets the attribute engine tell an unset size apart from
				// a stored 0.
				equals = Engine.instance._size.deepEquals(this._size, this._sizeNull, that._size, that._sizeNull, context);

			}
		}

		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// Results are cached per object in the context; marking it visited before validateClass
		// means a re-entrant call for this object takes the cached branch instead of recursing.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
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
		// Inherited errors come first, then this class's attribute errors, and both are merged
		// under this class's typeId.
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		error = ClassTypeEngine.add(
			typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

		return error;
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// The list starts as null and is replaced by whatever AttributeEngine.add returns, so it
		// can still be null at the end.
		List<AttributeValidationError> errors = null;

		errors = AttributeEngine.add(errors, Engine.instance._size.validate(_size, _sizeNull, context, version));
		return errors;
	}

	public HistoryElement deepCopy(CopyContext context)
	{
		HistoryElement copy = new HistoryElement();
		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(HistoryElement copy, CopyContext context)
	{
		// The raw int and the flag are copied together, so an unset size stays unset in the copy
		// even though its stale int is carried over.
		super.deepCopyAttributes(copy, context);

		copy._size = this._size;
		copy._sizeNull = this._sizeNull;
	}

	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		// A null delta means no difference was found; a delta is only recorded in the context when
		// one was built.
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// Comparing against null reports a null change, with this side not null (false) and
			// the other side null (true).
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!this.typeId().equals(o.typeId()))
			{
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids allow the cast, and a null list means no attribute differed, so
				// no delta is built.
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((HistoryElement)o, context);

				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas =
						new AttributeDelta[attributeDeltaList.size()];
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

	protected List<AttributeDelta> deltaAttributes(HistoryElement that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
			context.getPolicy(HistoryElement.TYPE_ID);

		// Without a policy for this class, size is always compared; with one, it is compared only
		// if the policy lists it, using the policy's algorithm.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas,
				Engine.instance._size.delta(
					this._sizeNull ? null : Integer.valueOf(this._size),
					that._sizeNull ? null : Integer.valueOf(that._size),
					context));
		}
		else
		{
			if (classPolicy.containsAttribute(Attributes.size))
			{
				TypeDeltaAlgorithm algorithm = 
					classPolicy.getTypeDeltaAlgorithm(Attributes.size);

				deltas = AttributeEngine.add(deltas,
					Engine.instance._size.delta(
						this._sizeNull ? null : Integer.valueOf(this._size),
						that._sizeNull ? null : Integer.valueOf(that._size),
						algorithm, context));
			}
		}

		return deltas;
	}

	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}

	public static enum Attributes
		implements Versioned

	{
		/**
		 * Inherited attribute names come first, followed by this class's size.
		 */
		id,description,customisable,customisationPath,useCases,size		;

		public boolean isSupportedBy(NMVersion version)
		{
			return true;
		}
	}

	public static class Engine extends AbstractComponent.Engine
		
	{
		public static final Engine instance = new Engine(
			HistoryElement.class, false, false);

		/**
		 * Remains null until initialise has run.
		 */
		public AttributeEngine<Attributes> _size;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		protected void initialise()
		{
			super.initialise();

			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;

			// Size gets an int type engine and empty per-context maps of engines and optionality.
			defaultEngine =
				new IntTypeEngine(null, null, false, false);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_size = new AttributeEngine(
	    		Attributes.size, true, defaultEngine, contextualEngines, 
	    		contextualOptionality, affectingContexts);
		}

		public HistoryElement create()
		{
			return new HistoryElement();
		}
	}
}
