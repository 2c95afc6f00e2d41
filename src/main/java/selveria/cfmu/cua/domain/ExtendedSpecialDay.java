package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.List;
import java.util.Map;

/**
* {@code ExtendedSpecialDay} contains the following attribute(s):
* <ul>
* <li>{@code day}</li>
* </ul>
*/

public class ExtendedSpecialDay implements ModelClass {

   /** Serialization identifier */
   private static final long serialVersionUID = 1L;

   /** The type identifier for this type. */
   public static final String TYPE_ID = "_ExtendedSpecialDay"; //$NON-NLS-1$

   /** {@inheritDoc} */
	public String typeId() {
		return TYPE_ID;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unused")
	public Object deltaId() {
		return this;
	}


	/** {@inheritDoc} */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

  //
  // Attribute(s)
  //
  private SpecialDay _day;

  /**
   * Set the value of the attribute {@code day}.
   *
   * @param d the value.
   */
  public void setDay(final SpecialDay d) {
    this._day = d;
  }

  /**
   * Get the value of the attribute {@code day}.
   * 
   * @return the value.
   */
  public SpecialDay getDay() {
    return this._day;
  }

   /**
    * Returns the attribute(s) hashcodes.
    * 
    * @return the hashcode.
    */
   @Override
   public int hashCode() {
      // A constant hash keeps hashCode consistent with the deep equals whatever the day holds, at
      // the cost of every instance sharing one hash bucket.
      final int code = 0;
      return code;
   }

   /** {@inheritDoc} */
   @Override
   public final boolean equals(final Object o) {
      // Anything that is not a ComplexModelObject, including null, is unequal; the deep comparison
      // starts with a fresh IEM context.
      if(o instanceof ComplexModelObject) { return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM)); }
      return false;
   }

   /** The current version of NM* **/
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/** {@inheritDoc} */
	@Override
	public final ClassTypeValidationError validate(final String context) {
		return validate(context, CURRENT_VERSION);
	}

	/** {@inheritDoc} */
	@Override
	public final ClassTypeValidationError validate(final String context, final NMVersion version) {
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, context), version);
	}

	/** {@inheritDoc} */
	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	/** {@inheritDoc} */
	@Override
	public final ClassTypeDelta delta(final ModelObject o) {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	/** {@inheritDoc} */
	@Override
	public ExtendedSpecialDay copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

  /**
   * Tests for (deep) equality with the specified {@code ComplexModelObject}.
   * 
   * @param o the {@code ComplexModelObject} against which to test for equality.
   * @param context the {@code EqualsContext} to use then deep equality.
   * @return {@code true} if an only if the specified {@code ComplexModelObject} is a {@code ExtendedSpecialDay} and all of its fields equal this {@code ExtendedSpecialDay} instance.
   */
   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
      boolean equals = this == o;
      if(!equals && o instanceof ExtendedSpecialDay) {
         final ExtendedSpecialDay that = (ExtendedSpecialDay)o;
         // Relies on Engine.instance._day, which is assigned only in Engine.initialise().
         equals = Engine.instance._day.deepEquals(this._day, that._day, context);
      }
      return equals;
   }

 /** {@inheritDoc} */
   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      // Visits are keyed on this instance alone, so an object reached twice through one context is
      // validated once and returns the stored error.
      if(context.wasVisited(this)) {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      } else {
         context.setVisited(this);

         error = validateClass(context, version);
         
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   /**
    * Validates a <b>ClassType</b> node.
    *
    * <p>This method should not be called directly. Rather it is a protected
    * method for use by a sub-class of {@code ExtendedSpecialDay} that may wish to wrap the validation of the a
    * {@code ExtendedSpecialDay} instance state.</p>
    *
    * @param context the {@code ValidateContext} to use for validation.
    * @param version the version of NM* to continue validation against
    * @return the (possibly {@code null}) validation error.
    */
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
      ClassTypeValidationError error = null;
      
      // A subclass returning false for the requested version gets an error with that version
      // formatted to three parts.
      if(!isSupportedBy(version)) {
				error = new ClassTypeValidationError();
				error.setUnsupportedVersion(version.format(3));
			}
      
      // Attributes are still validated when the version is unsupported, so both kinds of error can
      // be reported together.
      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
      
      // This type has no element errors or named validation errors to add.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
   	List<AttributeValidationError> errors = null;
   	
   	errors = AttributeEngine.add(errors,
   			Engine.instance._day.validate(this._day, context, version));
         
   	return errors;
   }

	@Override
	public ExtendedSpecialDay deepCopy(final CopyContext context) {
		final ExtendedSpecialDay copy = new ExtendedSpecialDay();
		deepCopyAttributes(copy, context);
		return copy;
	}

   /**
    * Copies the attribute(s) of this {@code ExtendedSpecialDay} instance to the specified {@code ExtendedSpecialDay}.
    *
   * @param copy The to be copied-to {@code ExtendedSpecialDay} instance.
    * @param context the {@code CopyContext} to use for the deep copy.
    */
   protected void deepCopyAttributes(final ExtendedSpecialDay copy, final CopyContext context) {
			// The cast holds because _day is built over the SpecialDay enum engine.
			copy._day = (SpecialDay)Engine.instance._day.deepCopy(this._day, context);
   }

   /** {@inheritDoc} */
	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			if(o == null) {
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((ExtendedSpecialDay)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a non-null delta is stored as details; an equal pair is still marked visited
			// but leaves no stored result.
			if(delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final ExtendedSpecialDay that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
		// Without a policy for this type every attribute is compared with the default algorithm;
		// with one, only attributes the policy lists are compared, each with its own algorithm.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._day.delta(this._day, that._day, context)); 
		} else {
			if (classPolicy.containsAttribute(Attributes.day)) { 
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.day);
				deltas = AttributeEngine.add(deltas, Engine.instance._day.delta(this._day, that._day, algorithm, context));
			}
		}
		return deltas;
	}

  /** The individual attributes supported by the {@code ExtendedSpecialDay} type. */
   public enum Attributes implements Versioned {
      
      /** The {@code day} attribute. */
   day

      ;

      /** {@inheritDoc} */
      @SuppressWarnings("unused")
      public boolean isSupportedBy(final NMVersion version) {
				return true;
      }
   }

   /** {@inheritDoc} */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

  /**
   * The singleton engine for the {@code ExtendedSpecialDay} type.
   */
   public static class Engine extends ClassEngine {

      /** The singleton instance. */
      public static final Engine instance = new Engine(ExtendedSpecialDay.class, false, false);

      /** The {@code AttributeEngine} responsible for all attribute operations on the attribute {@code day}. */
      public AttributeEngine<Attributes> _day;

      /** Constructor. */
      protected Engine (final Class<?> modelClass, final boolean isAbstract, final boolean isFinal) {
         super((Class)modelClass, isAbstract, isFinal);
      }

      /**
       * Initialises the {@code ExtendedSpecialDay.Engine} engine after all concrete engines have been loaded and registered.
       */
      @Override
      protected void initialise() {
         // The base engine is initialised before the attribute engine is built.
         super.initialise();
         
         final java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         
			// The day attribute is validated, copied and compared through the SpecialDay enum
			// engine.
			final TypeEngine defaultEngine = new EnumTypeEngine(SpecialDay.Engine.instance);
			// Both maps stay empty, so no context-specific engine or presence is registered for
			// day.
			final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_day = new AttributeEngine<Attributes>(Attributes.day, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }

      /* (non-Javadoc)
       * @see selveria.cfmu.common.em.engine.ClassEngine#create()
       */
      @Override
      public ExtendedSpecialDay create() {
         return new ExtendedSpecialDay();
      }
   }

}
