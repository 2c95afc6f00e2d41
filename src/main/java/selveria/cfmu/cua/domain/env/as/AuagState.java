package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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

// Start of user imports

// End of user imports

/**
 * This class is part of the "env" domain model.
 * State of an airspace. This state results from the aggregation of all airspaces defined as components of this airspace.
 * 
 */
public class AuagState extends ComposedAirspaceState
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

    period, capacities, name, note, skipIn, skipOut, displayName, composedAirspaces, airspaceIndicator, entryNode;

    /**
     * Returns true if this attribute is supported in the given version.
     */
    public boolean isSupportedBy (NMVersion version)
    {
      // Every attribute, including airspaceIndicator and entryNode, is accepted in every
      // NMVersion.
      return true;
    }
  };
  
  /**
   * The airspace indicator of this state object.
   */
  private String _airspaceIndicator;
  /**
   * The entry nodes of this state object.
   */
  private EnvObjectHeader[] _entryNode;

  /**
   * Also the key under which deltaAttributes() looks up a delta policy for this class.
   */
  public static final String TYPE_ID = "_env_as_AuagState";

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
    return this;
  }

  /**
   * Returns the type identifier of the given class.
   */
  public String typeId (Class<?> invokerClass)
  {
    // A call for AuagState or its direct superclass answers "_env_as_AuagState". Other classes are
    // resolved further up.
    return (invokerClass == AuagState.class || invokerClass == AuagState.class.getSuperclass()) ? TYPE_ID
        : super.typeId(invokerClass);
  }

  /**
   * Sets the airspace indicator of this state object.
   */
  public void setAirspaceIndicator (String arg)
  {
      _airspaceIndicator = arg;
  }

  /**
   * Returns the airspace indicator of this state object.
   */
  public String getAirspaceIndicator ()
  {
    return _airspaceIndicator;
  }

  /**
   * Sets the entry nodes of this state object.
   */
  public void setEntryNode (EnvObjectHeader[] arg)
  {
      // The caller's array is kept as given, not copied, so later changes to it show through in
      // this state. Null is accepted.
      _entryNode = arg;
  }

  /**
   * Returns the entry nodes of this state object.
   */
  public EnvObjectHeader[] getEntryNode ()
  {
    // Returns the stored array itself; changes made through it alter this state.
    return _entryNode;
  }

  /**
   * Returns a hashcode based on the attributes defined in this class and up.
   */
  public int hashCode ()
  {
    // Only superclass fields feed the hash. The airspace indicator and entry nodes are left out,
    // so states differing only in them share a hash code.
    int code = super.hashCode();
    return code;
  }

  /**
   * Makes a deep copy of this object in the IEM version.
   */
  public AuagState copy ()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Compares two AuagState for equality. Two AuagState objects are considered
   * strictly equals if and only if all their attributes are equal.
   */
  public boolean deepEquals (ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;
    if (!equals && super.deepEquals(o, context) && o instanceof AuagState)
    {
      AuagState that = (AuagState) o;
      // Both fields are compared through the engines built in initialise(), so equality follows
      // the same engines used for copy, validation and delta.
      equals = Engine.instance._airspaceIndicator.deepEquals(this._airspaceIndicator, that._airspaceIndicator, context)
        && Engine.instance._entryNode.deepEquals(this._entryNode, that._entryNode, context);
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
      // Marked before validating so a cycle back here ends at the visited check.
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

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Do not remove this tag. End of validateClass

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  
  /**
   * Not static, since it reads the two fields. The list starts null and each attribute's result is
   * merged in through AttributeEngine.add.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
    // Start of validateAttributes -- Do not remove this tag
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._airspaceIndicator.validate(_airspaceIndicator, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._entryNode.validate(_entryNode, context, version));
    // Do not remove this tag. End of validateAttributes
    
    return errors;
  }

  /**
   * Returns a deep copy of this AuagState object.
   */
  public AuagState deepCopy (CopyContext context)
  {
    AuagState copy = new AuagState();
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
   * Makes a deep copy of the attributes of this object into the given one.
   */
  protected void deepCopyAttributes (AuagState copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // The casts match the engines set up in initialise(): a string engine for the indicator and an
    // array engine of EnvObjectHeader for the entry nodes.
    copy._airspaceIndicator = (String) Engine.instance._airspaceIndicator.deepCopy(this._airspaceIndicator, context);
    copy._entryNode = (EnvObjectHeader[]) Engine.instance._entryNode.deepCopy(this._entryNode, context);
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
        // Different types give a delta holding only both type identifiers; no attribute is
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
          List<AttributeDelta> attributeDeltaList = deltaAttributes((AuagState) o, context);
          // A null list means no attribute differs; the delta stays null.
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
   * Computes delta between this and the given AuagState.
   */
  protected List<AttributeDelta> deltaAttributes (AuagState that, DeltaContext context)
  {
    // Do not remove this tag. Start of deltaAttributes
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);

    // With no policy for "_env_as_AuagState", both fields are compared with their default
    // algorithm. With a policy, only the fields it names are compared, each with the algorithm it
    // gives. Superclass deltas above are gathered in either case.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._entryNode.delta(this._entryNode, that._entryNode, context));
    }
    else
    {
      if(classPolicy.containsAttribute(Attributes.airspaceIndicator))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceIndicator);
        deltas = AttributeEngine.add(deltas, Engine.instance._airspaceIndicator.delta(this._airspaceIndicator, that._airspaceIndicator, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.entryNode))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryNode);
        deltas = AttributeEngine.add(deltas, Engine.instance._entryNode.delta(this._entryNode, that._entryNode, algorithm, context));
      }
    }
    // Do not remove this tag. End of deltaAttributes
    return deltas;
  }

  // Start of user code AuagState -- User can add code here

  // End of user code


  // ------------------------------------------------------------------------
  // Classes supporting the engine
  // ------------------------------------------------------------------------

  /**
   * Meta information for the class AuagState. This class is
   * not part of the model, does not exist in IEM/AmHS and should not be
   * called directly.
   * 
   */
  public static class Engine extends ComposedAirspaceState.Engine
  {
    // ----------------------------------------------------------------------
    // Instances
    // ----------------------------------------------------------------------

    public static final Engine instance = new Engine(
      AuagState.class, false, false);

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
      super.initialise();
      
      // One set of affecting contexts is shared by both attribute engines.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      //type engine for attribute airspaceIndicator
      TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

      // These maps start empty, so no context-specific engine or presence rule is registered for
      // the airspace indicator here.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airspaceIndicator = new AttributeEngine<Attributes>(Attributes.airspaceIndicator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      
      //type engine for attribute entryNode
      TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false,
              new ClassTypeEngine(EnvObjectHeader.Engine.instance));

      // Empty as well: the entry nodes get no context-specific engine or presence rule here.
      Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
      _entryNode = new AttributeEngine<Attributes>(Attributes.entryNode, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      
    }

    // ----------------------------------------------------------------------
    // Access to members
    // ----------------------------------------------------------------------

    public AttributeEngine<Attributes> _airspaceIndicator;
    /**
     * Both engine fields stay null until initialise() assigns them. deepEquals, validation, copy
     * and delta dereference them.
     */
    public AttributeEngine<Attributes> _entryNode;

    // ----------------------------------------------------------------------
    // TypeEngine implementation
    // ----------------------------------------------------------------------

    /**
     * Creates a new AuagState object behind this class.
     */
    public AuagState create ()
    {
      // Returns a blank state; both fields start null.
      return new AuagState();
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
  public boolean isSupportedBy(NMVersion nmVersion)
  {
    // Start of isSupportedBy -- Do not remove this tag
    boolean isSupported = true;
    // Do not remove this tag. End of isSupportedBy
    return isSupported;
  }


}
