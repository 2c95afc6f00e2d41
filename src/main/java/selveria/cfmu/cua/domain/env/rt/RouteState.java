/*
 * Holds a route state with two attributes of its own, an int length with a separate null flag and
 * a String note, on top of those inherited from AbstractRouteState. Copying, deep equality,
 * validation and delta first let the superclass handle its attributes, then hand length and note
 * to the AttributeEngine fields of the shared Engine.instance. Validation records each visited
 * object, and delta each visited object pair, in the context, so a repeated or cyclic visit gets
 * the stored result instead of recursing. Those AttributeEngine fields are only assigned in
 * Engine.initialise, so they are null until it has run.
 */
package selveria.cfmu.cua.domain.env.rt;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RouteState 
	extends AbstractRouteState
{
	private static final long serialVersionUID = 1;
	public static final String TYPE_ID = "_env_rt_RouteState";

	/**
	 * The constant names are the type ids of this class and its subclasses, so they can be looked
	 * up from a type id.
	 */
	public enum Discriminator
	{
		_env_rt_RouteState,
		_env_rt_EnRouteState,
		_env_rt_TerminalProcedureRouteState
	}

	/**
	 * Looks up the id the object reports when asked as RouteState; a plain RouteState gives
	 * _env_rt_RouteState, and an id missing from the enum makes valueOf throw
	 * IllegalArgumentException.
	 */
	public static Discriminator discriminator(RouteState value) 
	{
		return Discriminator.valueOf(value.typeId(RouteState.class));
	}

	private int _length;
	/**
	 * Starts true, so a new object has an undefined length until setLength is called.
	 */
	private boolean _lengthNull = true;
	private String _note;
	
	public RouteState()
	{
		super();
	}
	
	@Override
	public String typeId()
	{
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId()
	{
		// The object itself is its delta identity, so identity rather than value decides it.
		return this;
	}
	
	@Override
	public String typeId(Class<?> invokerClass)
	{
		// Answers with TYPE_ID when asked by RouteState or its direct superclass, and defers to
		// the superclass for any other invoker.
		return ((invokerClass == RouteState.class) || (invokerClass == RouteState.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
	}
	
	public void setLength(int _length) 
	{
		this._length = _length;
		this._lengthNull = false;
	}
	
	public int getLength() 
	{
		// setLengthNull leaves the old value in _length, so the flag, not the value, decides
		// whether a length exists.
		if (_lengthNull)
			throw new UndefinedPrimitiveFieldException("length");
		return this._length;
	}
	
	public void setLengthNull() 
	{
		// Only the flag changes; _length keeps its last value, which copy and equality still pass
		// along with the flag.
		this._lengthNull = true;
	}
	
	public boolean isLengthNull() 
	{
		return this._lengthNull;
	}
	
	public void setNote(String _note) 
	{
		this._note = _note;
	}
	
	public String getNote() 
	{
		return this._note;
	}
	
    @Override
	public int hashCode() 
	{
	   	// Length and note are not mixed in, so the hash is the superclass's.
	   	int code = super.hashCode();
	
	    return code;
	}
    
	@Override
	public RouteState copy()
	{
		// Each copy starts from a fresh IEM copy context, so nothing visited in an earlier copy is
		// shared.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
    
	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		boolean equals = (this == o);
		
		// The superclass check runs before the type test, so inherited attributes decide first and
		// length and note are compared only when both pass.
		if (!equals && super.deepEquals(o, context))
		{
			if (o instanceof RouteState)
			{
				RouteState that = (RouteState)o;
	
				equals = Engine.instance._length.deepEquals(_length, _lengthNull, that._length, that._lengthNull, context) &&
				Engine.instance._note.deepEquals(_note, that._note, context);
			}
		}
		
		return equals;
	}
	
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
    	ClassTypeValidationError error = null;
    	
		// Visited objects reuse their stored result, which stops cycles
    	if (context.wasVisited(this))
    	{
   			error = (ClassTypeValidationError)context.getVisitedDetails(this);
	    }
    	else
    	{
    		// Marking the object before validating means a cycle back to it finds it visited,
    		// although no result has been stored yet.
    		context.setVisited(this);
    		
    		error = validateClass(context, version);
    		
    		// The stored result may be null, and a later visit returns that null.
    		context.setVisitedDetails(this, error);
   		}
		
		return error;
	}
	
    @Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		// The null array and map mean this class adds no element-level errors beyond its attribute
		// errors.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		// Length goes to its engine with its null flag, so an undefined length is validated as
		// absent rather than as its stale value.
		errors = AttributeEngine.add(errors, Engine.instance._length.validate(_length, _lengthNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));

		return errors;
	}
	
	@Override
	public RouteState deepCopy(CopyContext context)
	{
		RouteState copy = new RouteState();
		
		// Attribute copying lives in a protected method so a subclass can fill its own new
		// instance with the same steps.
		deepCopyAttributes(copy, context);
		
		return copy;
	}

	protected void deepCopyAttributes(RouteState copy, CopyContext context)
	{
		super.deepCopyAttributes(copy, context);

		// The int and its flag are copied directly, while the note goes through its engine with
		// the same context.
		copy._length = _length;
		copy._lengthNull = _lengthNull;
		copy._note = (String)Engine.instance._note.deepCopy(_note, context);
	}
	
    @Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		
		// The pair holds this object and o, so the same two objects compared again hit the stored
		// result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			// Marked visited before attributes are compared so a cycle through attribute values
			// stops here.
			context.setVisited(identityPair);
		
			if (o == null)
			{
				// A null other side gives a delta whose null delta reads FALSE on the left and
				// TRUE on the right, and no attributes are compared.
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// With differing type ids only the type id change is recorded and no attributes
				// are compared.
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
					List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteState)o, context);
				
					// A null list means no attribute differs, so the delta stays null and means no
					// change.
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
			
			// Only a found difference is stored for the pair.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(RouteState that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// A policy registered under TYPE_ID limits which attributes are compared and how.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null)
		{
			// The null flag turns into a null boxed value; an undefined left length against 5 on
			// the right is passed as null and 5.
			deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
		}
		else
		{
			// Under a policy only the attributes it lists are compared, each with the algorithm
			// the policy gives it.
			if (classPolicy.containsAttribute(Attributes.length))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.length);
				deltas = AttributeEngine.add(deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.note))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
				deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, algorithm, context));
			}
		}
		
		return deltas;
	}

	/**
	 * The constants list the inherited attributes as well as length and note, and every version
	 * supports each of them.
	 */
	public enum Attributes implements Versioned
	{
		period,
		completeTrack,
		completeRouteSegmentUuids,
		restrictions,
		trackPortionsDown,
		trackPortionsUp,
		autoDSTChangeEnabled,
		vlPortions,
		length,
		note;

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

	public static class Engine
		extends AbstractRouteState.Engine
	{
		/**
		 * Built when the class loads, as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(RouteState.class, false, false);

		public AttributeEngine<Attributes> _length;
		public AttributeEngine<Attributes> _note;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			super.initialise();

			// One affectingContexts set is shared by both attribute engines, while each gets its
			// own fresh contextual maps.
			Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

			defaultEngine = new IntTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_length = new AttributeEngine<Attributes>(Attributes.length, true, 
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_note = new AttributeEngine<Attributes>(Attributes.note, true, 
				defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}
		
		@Override
		public RouteState create()
		{
			// Lets generic engine code make an empty RouteState without knowing the class.
			return new RouteState();
		}
	}
}
