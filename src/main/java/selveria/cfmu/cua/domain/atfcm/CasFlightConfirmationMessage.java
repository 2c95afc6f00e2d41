/*
 * Models a flight confirmation command that adds an optional integer rvr and an array of regul
 * identifiers to the fields inherited from CasCommand. A nested Engine singleton builds one
 * attribute engine per own field. The equality, validation, copy and delta methods each handle the
 * superclass part first, then pass these two fields through those attribute engines. The primitive
 * rvr is paired with a null flag so an unset value can be told apart from zero. Validation and
 * delta results are memoised in the caller's context, keyed by this object or by an identity pair,
 * so repeated visits reuse the first result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class CasFlightConfirmationMessage extends CasCommand {

  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and also used as the key when deltaAttributes looks up this type's delta
   * policy.
   */
  public static final String TYPE_ID = "_atfcm_CasFlightConfirmationMessage";
 
 
  @Override
  public String typeId() {
    return TYPE_ID;
  } 
  
  public Object deltaId() {
    return this;
  } 
  
  /**
   * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and leaves every
   * other invoker class to the superclass's rule.
   */
  @Override
  public String typeId(Class<?> invokerClass)
  {
    String theTypeId;
    if (invokerClass!=CasFlightConfirmationMessage.class && invokerClass!=CasFlightConfirmationMessage.class.getSuperclass())
    {
      theTypeId = super.typeId(invokerClass);
    }
    else
    {
      theTypeId = TYPE_ID;
    }
    return theTypeId;
  }
  
  /**
   * getRvr and the delta code ignore this value while _rvrNull is true, so its content only
   * matters once setRvr has run.
   */
  private int _rvr;
  
    /**
     * Lists attribute names for this type, the shown fields rvr and regul among them; those two
     * constants are what the attribute engines and the delta policy checks use.
     */
    public enum Attributes implements Versioned
  {
    arcid,
    adep,
    ades,
    eobd,
    eobt,
    iobd,
    iobt,
    rvr,
    regul,
    ;
    
    /**
     * Ignores the version and returns true, so every attribute counts as supported in any
     * NMVersion.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      boolean supported = true;
      return supported;
    }
  }
  
  /**
   * Starts as true, so a new message has no rvr until setRvr is called; getRvr on a fresh instance
   * throws rather than returning 0.
   */
  private boolean _rvrNull = true;
  private String[] _regul;
  
  @Override
  public boolean isSupportedBy(NMVersion version)
  {
    boolean supported = true;
    return supported;
  }

  /**
   * Clears the flag as well, so storing 0 gives a defined value that is distinct from unset.
   */
  public void setRvr(int _rvr) {
    this._rvr = _rvr;
    this._rvrNull = false;
  }  
  
  /**
   * The int field cannot itself hold an absent value, so the flag decides whether this throws
   * UndefinedPrimitiveFieldException naming rvr.
   */
  public int getRvr() {
    if (_rvrNull) throw new UndefinedPrimitiveFieldException("rvr");
    return this._rvr;
  } 
  
  /**
   * Only raises the flag; the old number stays in _rvr, but getRvr no longer returns it.
   */
  public void setRvrNull() {
    this._rvrNull = true;
  }  
  
  public boolean isRvrNull() {
    return this._rvrNull;
  }  
  
  /**
   * Keeps the caller's array reference, so later changes to that array are seen by this message;
   * copy() goes through the regul engine instead.
   */
  public void setRegul(String[] _regul) {
    this._regul = _regul;
  }  
  
  public String[] getRegul() {
    return this._regul;
  } 
  
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }  
  
  
    
  /**
   * Describes this type to the model engine; the singleton is built as neither abstract nor final,
   * and the outer class's methods reach the attribute engines through instance.
   */
  public static class Engine extends CasCommand.Engine
  {
    public static final Engine instance = new Engine(CasFlightConfirmationMessage.class,false,false);
    public AttributeEngine<Attributes> _rvr;
    public AttributeEngine<Attributes> _regul;


    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super(type,isAbstract,isFinal);
    }

    protected void initialise()
    {
      super.initialise();
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      TypeEngine defaultEngine;
      Map<ValidationContext,TypeEngine> contextualEngines;
      Map<ValidationContext,AttributePresence> contextualOptionality;
      
        // rvr is checked through the RvrValueEngine typedef, with empty maps for context-specific
        // engines and optionality.
        defaultEngine = new TypedefTypeEngine(RvrValueEngine.instance);
        contextualEngines = new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _rvr = new AttributeEngine<Attributes>(Attributes.rvr,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
      
        // regul is an array whose elements each go through the RegulIdEngine typedef; it also gets
        // empty context maps and shares the same affecting-context set.
        defaultEngine = new ArrayTypeEngine(null,null,false,false,false,false,new TypedefTypeEngine(RegulIdEngine.instance));
        contextualEngines = new HashMap<ValidationContext,TypeEngine>();
        contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _regul = new AttributeEngine<Attributes>(Attributes.regul,false,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
    
    }
    
    public CasFlightConfirmationMessage create()
    {
      return new CasFlightConfirmationMessage();
    }
  }
  
  public CasFlightConfirmationMessage copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Returns true at once for the same reference. Otherwise the superclass fields must match and o
   * must be a CasFlightConfirmationMessage, and then rvr (value together with its null flag) and
   * regul are compared by their attribute engines.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this==o;
    if (!equals && super.deepEquals(o, context))
    {
      if (o instanceof CasFlightConfirmationMessage)
      {
        CasFlightConfirmationMessage that = (CasFlightConfirmationMessage) o;
        equals = (
         (Engine.instance._rvr.deepEquals(_rvr,_rvrNull,that._rvr,that._rvrNull,context)) &&
         (Engine.instance._regul.deepEquals(_regul,that._regul,context)) )
         ;
      }
    }
    return equals;
  }

  /**
   * Validates at most once per context: the object is marked visited before validateClass runs, so
   * a revisit, including one reached again during this validation, returns whatever details the
   * context holds instead of recursing.
   */
  public ClassTypeValidationError validate(ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = null;
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context,version);
      context.setVisitedDetails(this,error);
    }
    return error;
  }

  /**
   * Merges the superclass error with this class's attribute errors under this type's identifier;
   * no element-level or keyed errors exist here, so both are passed as null.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,
    NMVersion version)
  {
    ClassTypeValidationError error = super.validateClass(context,version);
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
    String [] emElementErrorsStr = null;
    Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    return (ClassTypeValidationError)ClassTypeEngine.add(typeId(),error,
      attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
  }

  /**
   * Starts from null and lets AttributeEngine.add fold in the rvr result (checked together with
   * its null flag) and then the regul result.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
    NMVersion version)
  {
    List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,Engine.instance._rvr.validate(_rvr,_rvrNull,context,version));
        errors = AttributeEngine.add(errors,Engine.instance._regul.validate(_regul,context,version));
    return errors;
  }

  /**
   * Builds a fresh instance and fills it through deepCopyAttributes, passing the same context on
   * so nested copies share it.
   */
  public CasFlightConfirmationMessage deepCopy(CopyContext context)
  {
    CasFlightConfirmationMessage copy = new CasFlightConfirmationMessage();
    deepCopyAttributes(copy,context);
    return copy;
  }

  protected void deepCopyAttributes(CasFlightConfirmationMessage copy, CopyContext context)
  {
    super.deepCopyAttributes(copy, context);
    // rvr and its flag are copied as plain values, keeping an unset rvr unset in the copy; regul
    // goes through its attribute engine with the context.
    copy._rvr = this._rvr;
    copy._rvrNull = this._rvrNull;
    copy._regul = (String[]) Engine.instance._regul.deepCopy(this._regul,context);
   } 
 

  /**
   * Returns null when nothing differs. A null o yields a delta whose null flag goes from false to
   * true; a different type identifier yields only a type-identifier delta; otherwise any attribute
   * deltas are wrapped under this type identifier.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      context.setVisited(identityPair);
      if (o==null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!(typeId().equals(o.typeId())))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        CasFlightConfirmationMessage that = (CasFlightConfirmationMessage) o;
        List<AttributeDelta> attributeDeltaList = deltaAttributes(that,context);
        if (attributeDeltaList!=null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null results are stored, so an equal pair leaves no stored details.
      if (delta!=null)
      {
        context.setVisitedDetails(identityPair,delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(CasFlightConfirmationMessage that,
    DeltaContext context)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that,context);
    // With no policy for this type, both attributes are compared using the default algorithm; with
    // a policy, only the attributes it contains are compared, each with the algorithm the policy
    // gives.
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    if (classPolicy==null)
    {
      // The null flag turns rvr into a nullable Integer; for example, this rvr 5 against an unset
      // rvr compares 5 with null.
      deltas = AttributeEngine.add(deltas,
        Engine.instance._rvr.delta(
          (_rvrNull)?null:Integer.valueOf(_rvr),
          (that._rvrNull)?null:Integer.valueOf(that._rvr),
          context));
      deltas = AttributeEngine.add(deltas,
        Engine.instance._regul.delta(
          _regul,
          that._regul,
          context));
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.rvr))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rvr);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._rvr.delta(
            (_rvrNull)?null:Integer.valueOf(_rvr),
            (that._rvrNull)?null:Integer.valueOf(that._rvr),
            algorithm,
            context));
      }
      if (classPolicy.containsAttribute(Attributes.regul))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regul);
        deltas = AttributeEngine.add(deltas,
          Engine.instance._regul.delta(
            _regul,
            that._regul,
            algorithm,
            context));
      }
    }
    return deltas;
  }
}
