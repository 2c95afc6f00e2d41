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
public class Auag extends ComposedAirspace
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
  public static final String TYPE_ID = "_env_as_Auag";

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
    // A call for Auag or for its direct superclass answers "_env_as_Auag", so superclass code
    // running on an Auag reports the concrete type. Any other class is resolved further up.
    return (invokerClass == Auag.class || invokerClass == Auag.class.getSuperclass()) ? TYPE_ID
        : super.typeId(invokerClass);
  }


  /**
   * Returns a hashcode based on the attributes defined in this class and up.
   */
  public int hashCode ()
  {
    // Auag adds no fields, so its hash equals the superclass hash, in line with deepEquals adding
    // only a type test.
    int code = super.hashCode();
    return code;
  }

  /**
   * Makes a deep copy of this object in the IEM version.
   */
  public Auag copy ()
  {
    // The copy is always made in the IEM exchange model.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares two Auag for equality. Two Auag objects are considered
   * strictly equals if and only if all their attributes are equal.
   */
  public boolean deepEquals (ComplexModelObject o, EqualsContext context)
  {
    // Identity returns true at once. Otherwise super.deepEquals runs before the instanceof test,
    // so it also sees arguments that are not Auag.
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof Auag)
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
    // Validation runs once per object per context; later calls return the recorded error.
    if(context.wasVisited(this))
    {
       error  = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // Marked before validating so a reference cycle back here ends at the visited check.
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

    // Auag declares no attributes of its own, so this list is always null, as are the element and
    // named error collections.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Do not remove this tag. End of validateClass

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  
  /**
   * Static because no instance state is read.
   */
  private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Start of validateAttributes -- Do not remove this tag
    List<AttributeValidationError> errors = null;
    // Do not remove this tag. End of validateAttributes
    
    return errors;
  }

  /**
   * Returns a deep copy of this Auag object.
   */
  public Auag deepCopy (CopyContext context)
  {
    Auag copy = new Auag();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Makes a deep copy of the attributes of this object into the given one.
   */
  protected void deepCopyAttributes (Auag copy, CopyContext context)
  {
    // No fields at this level; the superclass copies everything.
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
    // Each ordered pair (this, o) is compared once per context; a repeat returns the first result.
    if(context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before comparing so a cycle back to this pair stops at the lookup above.
      context.setVisited(identityPair);
      // A null right-hand object yields only a null delta: left FALSE for this present side, right
      // TRUE for the missing one.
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
        // Different types give a delta holding only both type identifiers; attributes are not
        // compared.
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
          List<AttributeDelta> attributeDeltaList = deltaAttributes((Auag) o, context);
          // A null list means nothing differs; the delta stays null.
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
      // Unchanged pairs are marked visited but store no details.
      if(delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }
     // Do not remove this tag. End of delta
    return delta;
  }

  /**
   * Computes delta between this and the given Auag.
   */
  protected List<AttributeDelta> deltaAttributes (Auag that, DeltaContext context)
  {
    // Do not remove this tag. Start of deltaAttributes
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    // Do not remove this tag. End of deltaAttributes
    return deltas;
  }

  // Start of user code Auag -- User can add code here

  // End of user code


  // ------------------------------------------------------------------------
  // Classes supporting the engine
  // ------------------------------------------------------------------------

  /**
   * Meta information for the class Auag. This class is
   * not part of the model, does not exist in IEM/AmHS and should not be
   * called directly.
   * 
   */
  public static class Engine extends ComposedAirspace.Engine
  {
    // ----------------------------------------------------------------------
    // Instances
    // ----------------------------------------------------------------------

    public static final Auag.Engine instance = new Auag.Engine(
      Auag.class, false, false);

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
     * Creates a new Auag object behind this class.
     */
    public Auag create ()
    {
      return new Auag();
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
