package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

// Start of user imports

// End of user imports

/**
 * This class is part of the "env" domain model.
 * 
 * 
 */
public class Aua extends ComposedAirspace
{
  // ------------------------------------------------------------------------
  // Constants definition
  // ------------------------------------------------------------------------

  private static final long serialVersionUID = 1L;

  // ------------------------------------------------------------------------
  // Attributes, answers and composites definition
  // ------------------------------------------------------------------------

  /**
   * <p>
   * This enumeration declares all attributes defined in the hierarchy starting
   * at the last superclass implementing initialise().<br>
   * </p>
   * 
   */
  public static enum Attributes implements Versioned
  {
    // Start of user code Attributes -- User attributes can be added here

    // End of user code

    uuid, uid, bid, states, expandedAvailability;

    /**
     * Returns true if this attribute is supported in the given version.
     */
    public boolean isSupportedBy (NMVersion version)
    {
      // Every attribute is accepted in every NMVersion; nothing is filtered by version.
      return true;
    }
  };
  

  /**
   * Used as the type label in validation errors. delta() also compares it to decide whether two
   * objects are compared attribute by attribute.
   */
  public static final String TYPE_ID = "_env_as_Aua";

  /**
   * Returns the type identifier.
   */
  public String typeId ()
  {
    return TYPE_ID;
  }

  /**
   * Returns a comparable that can be used to uniquely identify this ModelObject
   * in a delta.
   */
  public Object deltaId ()
  {
    // The object itself is its delta key; no separate identifier is derived.
    return this;
  }

  /**
   * Returns the type identifier of the given class.
   */
  public String typeId (Class<?> invokerClass)
  {
    // A call for Aua or for its direct superclass answers "_env_as_Aua", so superclass code
    // running on an Aua reports the concrete type. Any other class is resolved further up.
    return (invokerClass == Aua.class || invokerClass == Aua.class.getSuperclass()) ? TYPE_ID
        : super.typeId(invokerClass);
  }


  /**
   * Returns a hashcode based on the attributes defined in this class and up.
   */
  public int hashCode ()
  {
    // Aua adds no fields, so its hash is exactly the superclass hash. This matches deepEquals,
    // which adds only a type test.
    int code = super.hashCode();
    return code;
  }

  /**
   * Makes a deep copy of this object in the IEM version.
   */
  public Aua copy ()
  {
    // The copy is always made in the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares two Aua for equality. Two Aua objects are considered
   * strictly equals if and only if all their attributes are equal.
   */
  public boolean deepEquals (ComplexModelObject o, EqualsContext context)
  {
    // Identity returns true at once. Otherwise the superclass comparison runs before the type
    // test, so a non-Aua argument still reaches super.deepEquals.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof Aua)
    {
      equals = true;
    }
    return equals;
  }

  /**
   * Validates the version in context too.
   */
  public ClassTypeValidationError validate (ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error  = null;
    // Each object is validated once per context. A shared reference gets the error recorded the
    // first time rather than being checked again.
    if(context.wasVisited(this))
    {
       error  = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marking before validating lets a cycle back to this object end at the visited check
      // instead of recursing.
      context.setVisited(this);
      error  = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
  
    return error;
  }

  /**
   * Validates this class.
   */
  protected ClassTypeValidationError validateClass (ValidateContext context,
    NMVersion version)
  {
    // Start of validateClass -- Do not remove this tag

    ClassTypeValidationError error = super.validateClass(context, version);       

    // Aua declares no attributes of its own, so this list is always null, and the element and
    // named error collections stay null too.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Do not remove this tag. End of validateClass

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  
  /**
   * Static because it reads no instance state.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Start of validateAttributes -- Do not remove this tag
    List<AttributeValidationError> errors = null;
    // Do not remove this tag. End of validateAttributes
    
    return errors;
  }

  /**
   * Returns a deep copy of this Aua object.
   */
  public Aua deepCopy (CopyContext context)
  {
    Aua copy = new Aua();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Makes a deep copy of the attributes of this object into the given one.
   */
  protected void deepCopyAttributes (Aua copy, CopyContext context)
  {
    // There are no fields at this level; everything is copied by the superclass.
    super.deepCopyAttributes(copy, context);
  }

  /**
   * Computes the delta between this ModelObject and the given one.
   */
  public ClassTypeDelta delta (ModelObject o, DeltaContext context)
  {
    // Start of delta  -- Do not remove this tag

    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    // Each ordered pair (this, o) is compared once per context; a repeat returns the delta found
    // the first time.
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marking the pair before comparing means a cycle leading back to the same pair stops at the
      // lookup above.
      context.setVisited(identityPair);
      // A missing right-hand object gives only a null delta. Left FALSE means this side is present
      // and right TRUE means the other side is null; no attributes are compared.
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
        // Objects of different types are not compared attribute by attribute; the delta carries
        // only the two type identifiers.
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
          List<AttributeDelta> attributeDeltaList = deltaAttributes((Aua) o, context);
          // A null list means no attribute differs, so the delta stays null and the pair counts as
          // unchanged.
          if (attributeDeltaList != null)
          {
            delta = new ClassTypeDelta ();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      // Only differing pairs get stored details; an unchanged pair is marked visited but stores
      // nothing.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
     // Do not remove this tag. End of delta
    return delta;
  }

  /**
   * Computes delta between this and the given Aua.
   */
  protected List<AttributeDelta> deltaAttributes (Aua that, DeltaContext context)
  {
    // Do not remove this tag. Start of deltaAttributes
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Do not remove this tag. End of deltaAttributes
    return deltas;
  }

  // Start of user code Aua -- User can add code here

  // End of user code


  // ------------------------------------------------------------------------
  // Classes supporting the engine
  // ------------------------------------------------------------------------

  /**
   * Meta information for the class Aua. This class is
   * not part of the model, does not exist in IEM/AmHS and should not be
   * called directly.
   * 
   */
  public static class Engine extends ComposedAirspace.Engine
  {
    // ----------------------------------------------------------------------
    // Instances
    // ----------------------------------------------------------------------

    public static final Aua.Engine instance = new Aua.Engine(
      Aua.class, false, false);

    // ----------------------------------------------------------------------
    // Constructors and initialisation
    // ----------------------------------------------------------------------

    /**
     * Protected constructor.
     */
    protected Engine (Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }

    /**
     * Use this method to initialise the engine attributes.
     */
    protected void initialise ()
    {
      // No attribute engines are added at this level.
      super.initialise();
      
    }

    // ----------------------------------------------------------------------
    // TypeEngine implementation
    // ----------------------------------------------------------------------

    /**
     * Creates a new Aua object behind this class.
     */
    public Aua create ()
    {
      return new Aua();
    }
  }

  // ----------------------------------------------------------------------
  // Context methods
  // ----------------------------------------------------------------------

  /**
   * Returns true if this amhs model object is supported in the specified
   * model version.
   * If the AmhsModelObject doesn't isSupported() interface (such as this
   * implementation) it is considered to be supported.
   */
  @Override
  public boolean isSupportedBy(NMVersion nmVersion)
  {
    // Start of isSupportedBy -- Do not remove this tag
    boolean isSupported = true;
    // Do not remove this tag. End of isSupportedBy
    return isSupported;
  }


}
