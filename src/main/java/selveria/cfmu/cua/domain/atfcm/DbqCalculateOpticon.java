/*
 * Query model object holding an OpticonInput, a TrafficType count kind and an array of
 * CostModifier. Equality, validation, deep copy and delta computation each run through the Query
 * superclass first and then through one AttributeEngine per attribute, always in the order input,
 * count kind, modifiers. The engines sit on the singleton Engine.instance, whose initialise step
 * gives the input a class engine, the count kind an enum engine and the modifiers an array engine
 * over CostModifier elements. Validation and delta work is recorded in the caller's context, keyed
 * by the object or by the pair of objects compared, so a revisit returns the stored result.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqCalculateOpticon extends selveria.cfmu.cua.domain.atfcm.Query{
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId and used as the key for any class-specific delta policy in
	 * deltaAttributes.
	 */
	public final static String TYPE_ID = "_atfcm_DbqCalculateOpticon";

	public DbqCalculateOpticon() {
	  // Public constructor.
	}

  public String typeId(){ 
    return TYPE_ID; 
  }

  @Override
  public Object deltaId() {
      // Deltas identify this object by its own reference rather than by the input, count kind or
      // modifiers it holds.
      return this;
  }

  @Override
  public String typeId(Class<?> invokerClass) {
    // Answers TYPE_ID for this class and for its direct superclass Query; any other invoker class
    // is resolved by the superclass.
    return ((invokerClass == DbqCalculateOpticon.class) ||
            (invokerClass == DbqCalculateOpticon.class.getSuperclass()))
           ? TYPE_ID : super.typeId(invokerClass);
  }
    
  public void setOpticonInput( OpticonInput opticonInput) {
    _opticonInput = opticonInput;
  }

	public OpticonInput getOpticonInput() {
		return _opticonInput;
	}

  
	private OpticonInput _opticonInput;

    
  public void setCountKind( TrafficType countKind) {
    _countKind = countKind;
  }

	public TrafficType getCountKind() {
		return _countKind;
	}

  
	private TrafficType _countKind;

    
  /**
   * The array reference is stored as given, so later changes the caller makes to that array show
   * through this object.
   */
  public void setCostModifiers( CostModifier[] costModifiers) {
    _costModifiers = costModifiers;
  }

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public CostModifier[] getCostModifiers() {
		return _costModifiers;
	}

  
	private CostModifier[] _costModifiers;

    
	/**
	 * The hash comes from the superclass alone; the input, count kind and modifiers do not affect
	 * it.
	 */
	public int hashCode() {
		int code = super.hashCode();

		return code;
	}

  /**
   * Full deep copy under an IEM copy context, returning this concrete type.
   */
  public DbqCalculateOpticon copy() {
    return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits to true; otherwise the superclass must match and the other
		// object must be a DbqCalculateOpticon, or the result stays false.
		boolean equals = (this == o);

		if (!equals && super.deepEquals(o, context)) {
			if (o instanceof DbqCalculateOpticon) {
				final DbqCalculateOpticon that = (DbqCalculateOpticon) o;

				// Attributes are compared in order, and the && stops at the first mismatch, so for
				// example the modifiers array is never compared when the count kinds differ.
				equals =
                  (Engine.instance._opticonInput.deepEquals(this._opticonInput,
                    that._opticonInput, context)) &&
                  (Engine.instance._countKind.deepEquals(this._countKind,
                    that._countKind, context)) &&
                  (Engine.instance._costModifiers.deepEquals(this._costModifiers,
                    that._costModifiers, context));
			}
		}

		return equals;
	}

  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;

      // Stored details are reused when this object was already validated in the same context,
      // which keeps shared references from being checked twice.
      if (context.wasVisited(this)) {
        error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else {
          // Setting the visited mark before validating lets a cycle that reaches this object again
          // stop at the branch above.
          context.setVisited(this);
          error = validateClass(context, version);

          context.setVisitedDetails(this, error);
      }

      return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version) {
      // Superclass errors are merged with this class's attribute errors and reported under this
      // type id.
      ClassTypeValidationError error = super.validateClass(context, version);

      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      // No element-level or extra named errors exist for this type, so both are passed as null.
      final String[] emElementErrorsStr = null;
      final java.util.Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

      error = ClassTypeEngine.add(typeId(), error,
          attributeValidationErrorList,
          emElementErrorsStr,
          validationErrorsStr);

      return error;
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version) {
    // Accumulates from null through AttributeEngine.add, one attribute at a time in declaration
    // order.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, 
        Engine.instance._opticonInput.validate(_opticonInput,
            context, version));
        
    errors = AttributeEngine.add(errors, 
        Engine.instance._countKind.validate(_countKind,
            context, version));
        
    // The array is validated as a whole by its array engine, which also wraps a class engine for
    // each CostModifier element.
    errors = AttributeEngine.add(errors, 
        Engine.instance._costModifiers.validate(_costModifiers,
            context, version));
        
    return errors;
  }

	public DbqCalculateOpticon deepCopy(CopyContext context) {
		// A new empty instance is populated by the protected deepCopyAttributes hook.
		DbqCalculateOpticon copy = new DbqCalculateOpticon();

		deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(DbqCalculateOpticon copy,
			CopyContext context) {
		// Query's own fields are copied first, then each attribute here through its engine with
		// the shared copy context.
		super.deepCopyAttributes(copy, context);

    copy._opticonInput = (OpticonInput)
        Engine.instance._opticonInput.deepCopy(this._opticonInput,
            context);

    copy._countKind = (TrafficType)
        Engine.instance._countKind.deepCopy(this._countKind,
            context);

    // The array engine produces the copied array, which is then cast back to CostModifier[].
    copy._costModifiers = (CostModifier[])
        Engine.instance._costModifiers.deepCopy(this._costModifiers,
            context);
  }

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) 
	{
    ClassTypeDelta delta = null;
      
    // The pair (this, o) is the visited key, so the order of the two objects matters.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) 
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else 
    {
      context.setVisited(identityPair);

      // Against null, the delta carries only a BooleanTypeDelta, left FALSE and right TRUE, and
      // attribute comparison is skipped.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Differing type ids are reported as a StringTypeDelta of the two ids, with no attribute
        // comparison.
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
          
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Equal type ids make the cast safe, and the attribute deltas then decide whether any
        // delta exists.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqCalculateOpticon)o, context);

        // A null list leaves the delta null, and that null is the return value.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
              
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }
        
      // Nothing is recorded for a null delta, though the pair stays marked as visited.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(DbqCalculateOpticon that,
      DeltaContext context)
  {
    // Deltas from Query attributes are collected first, and this class's deltas are added after
    // them.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // A policy registered under TYPE_ID narrows which attributes are compared and how.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

    // Without a policy, all three attributes are compared with their engines' default delta; with
    // one, only the attributes it contains are compared, each using the algorithm the policy
    // returns for it.
    if (classPolicy == null)
    {
      deltas =
          AttributeEngine.add(deltas, Engine.instance._opticonInput.delta(
          	   this._opticonInput, that._opticonInput, context));
          
      deltas =
          AttributeEngine.add(deltas, Engine.instance._countKind.delta(
          	   this._countKind, that._countKind, context));
          
      deltas =
          AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(
          	   this._costModifiers, that._costModifiers, context));
          
    }
    else
    {          
      if (classPolicy.containsAttribute(Attributes.opticonInput))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.opticonInput);
          
        deltas =
            AttributeEngine.add(deltas, Engine.instance._opticonInput.delta(
                this._opticonInput, that._opticonInput, algorithm, context));
      }
          
      if (classPolicy.containsAttribute(Attributes.countKind))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countKind);
          
        deltas =
            AttributeEngine.add(deltas, Engine.instance._countKind.delta(
                this._countKind, that._countKind, algorithm, context));
      }
          
      // The modifiers array is compared only when the policy names it, and then with the policy's
      // algorithm instead of the default.
      if (classPolicy.containsAttribute(Attributes.costModifiers))
      {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.costModifiers);
          
        deltas =
            AttributeEngine.add(deltas, Engine.instance._costModifiers.delta(
                this._costModifiers, that._costModifiers, algorithm, context));
      }
          
    }
    return deltas;
  }

	/**
	 * Attribute keys for engines and delta policies; every NMVersion supports all three, since
	 * isSupportedBy always returns true.
	 */
	public enum Attributes implements Versioned {
    	opticonInput, 
    	countKind, 
    	costModifiers; 

		public boolean isSupportedBy(NMVersion version) { return true; }
	}

	public boolean isSupportedBy(NMVersion version) { return true; }

	/**
	 * Singleton holding one public AttributeEngine per attribute, which the instance methods call
	 * through Engine.instance.
	 */
	public static class Engine extends Query.Engine {

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();

			// All three attribute engines share this one affectingContexts set, while each
			// receives its own empty contextual maps.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;

      {
          // The input is a nested class value handled by OpticonInput's engine.
          defaultEngine = 
          			new ClassTypeEngine(OpticonInput.Engine.instance);
          contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _opticonInput = new AttributeEngine<Attributes>(Attributes.opticonInput,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
      }

      {
          // The count kind is an enum value handled through TrafficType's engine.
          defaultEngine = 
          			new EnumTypeEngine(TrafficType.Engine.instance);
          contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _countKind = new AttributeEngine<Attributes>(Attributes.countKind,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
      }

      {
          // The modifiers use an array engine whose element engine is a class engine over
          // CostModifier.
          defaultEngine = 
          			new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(CostModifier.Engine.instance));
          contextualEngines = new HashMap<ValidationContext, TypeEngine>();
          contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

          _costModifiers = new AttributeEngine<Attributes>(Attributes.costModifiers,
              false,
              defaultEngine,
              contextualEngines,
              contextualOptionality,
              affectingContexts);
      }
		}
    
    public final static Engine instance;
	
	public AttributeEngine<Attributes> _opticonInput;
		public AttributeEngine<Attributes> _countKind;
		public AttributeEngine<Attributes> _costModifiers;
		static {
			// Built once during class initialisation for a concrete, non-final type.
			instance = new Engine(DbqCalculateOpticon.class, false, false);
		}

    /**
     * Factory returning a new instance whose three attributes are null.
     */
    public DbqCalculateOpticon create() {
      return new DbqCalculateOpticon();
    }
    
  }
}
