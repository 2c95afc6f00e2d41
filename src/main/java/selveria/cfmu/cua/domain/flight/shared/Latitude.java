/*
 * Holds a latitude as an angle string plus a north/south side, and plugs it into the
 * exchange-model engine for equality, validation, copying and deltas. Each per-attribute step goes
 * to the attribute engines held by the shared Engine singleton. The angle uses a typedef engine
 * built on Latitude_Angle_DataTypeEngine, and the side uses the LatitudeSide enum engine. The
 * convenience overloads build a fresh IEM context, default to CURRENT_VERSION, and forward to the
 * context-taking methods. Both validate and delta record each visited object or object pair in
 * their context, so a repeat visit in the same run reads back the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class Latitude implements ModelClass {

  private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId(). delta compares it with the other object's id to choose between a
	 * type-id delta and an attribute diff, and deltaAttributes uses it as the key for a class
	 * delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_Latitude";
		
  @Override
  public String typeId() {
    return TYPE_ID;
  }
  
  @Override
  public Object deltaId() {
    // The instance itself serves as its delta identity.
    return this;
  }
  
  @Override
  public String typeId(Class<?> invokerClass) {
    // Ignores the invoking class and gives the same id as typeId().
    return typeId();
  }
  
	/**
	 * Checked against the angle typedef only when validate runs; setAngle stores any string, null
	 * included.
	 */
	private String _angle;
	private LatitudeSide _side;

  /**
   * Keys for the Engine's attribute engines and for a class delta policy choosing which attributes
   * to diff. Every constant accepts any version.
   */
  public enum Attributes implements Versioned {
    angle, side;
    
    public boolean isSupportedBy(NMVersion version) {
      return true;
    }
  }

  /**
   * Accepts every version, so validateClass never builds its unsupported-version error unless a
   * subclass overrides this.
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  
  public void setAngle(String _angle) {
		this._angle = _angle;
	}

	public String getAngle() {
		return _angle;
	}

	public void setSide(LatitudeSide _side) {
		this._side = _side;
	}

	public LatitudeSide getSide() {
		return _side;
	}

  /**
   * This method returns a hash code value for the object.
   */
  @Override
  public int hashCode() {
    // Every instance hashes to 0. That stays consistent with equals, since equal objects always
    // share a hash.
    int code = 0;
    return code;
  }
  
  /**
   * Indicates whether this object is considered equal to 'obj'.
   */
  @Override
  public final boolean equals(Object o) {
    // Equality is the attribute-wise deepEquals under a fresh IEM context. Anything that is not a
    // ComplexModelObject, null included, is unequal.
    if (o instanceof ComplexModelObject) 
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    return false;
  }

  /**
   * Version used by the overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

  /**
   * @see #validate(ValidateContext)
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * @see #validate(ValidateContext)
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a validate context from the IEM exchange type, the default validation context and the
    // role, then validates against the given version.
    return validate(new ValidateContext(ExchangeModelType.IEM, (selveria.cfmu.common.em.engine.ValidationContext) ValidationContext.DEFAULT, role), version);
  }
  
  /**
   * @see #validate(ValidateContext)
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Returns the differences between this object and o in an instance of the 
   * corresponding Delta class. If there are no differences null is returned.
   *
   * @see #delta(ModelObject&#44; DeltaContext)
   */
  public final ClassTypeDelta delta(ModelObject o) {
    // A fresh context per call, so no visited pairs carry over from earlier comparisons.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  

  /**
   * @see #deepCopy(CopyContext)
   */
  public Latitude copy() {
    // A fresh copy context per call, with the IEM exchange type.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * For internal use. Do not use.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// The same reference is equal at once. Otherwise only another Latitude can match, compared
		// attribute by attribute, and the && stops at the first attribute that differs.
		boolean equals = this == o;
    if (!equals && o instanceof Latitude) {
			Latitude that = (Latitude)o;
      equals = Engine.instance._angle.deepEquals(this._angle, that._angle, context)
					  && Engine.instance._side.deepEquals(this._side, that._side, context);
		}
		return equals;
  }
  
  /**
   * For internal use. Do not use.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    // An object reached again in the same validation run gets its first stored result and is not
    // validated again.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    } else {
      // Marked before validateClass runs, so a re-entry during it takes the branch above instead
      // of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * For internal use. Do not use.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;
    
    // This is the only source of the class-level error. Because isSupportedBy returns true here,
    // error stays null.
    if (!isSupportedBy(version)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }
    
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    
    // No element-level or extra validation errors are produced for this class, so both are passed
    // as null.
    String[] emElementErrorsStr = null;
    
    Map<String, List<ValidationError>> validationErrorsStr = null;
    
    // Hands the type id, class error and attribute errors to ClassTypeEngine.add, whose result is
    // returned.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }
  
  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // Each AttributeEngine.add call returns the list passed on to the next call, so every
    // reassignment must be kept.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add(errors, Engine.instance._angle.validate(_angle, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._side.validate(_side, context, version));
    
    return errors;
  }

  /**
   * For internal use. Do not use.
   */
  @Override
  public Latitude deepCopy(CopyContext context) {
    // Builds an empty Latitude and fills it through the protected deepCopyAttributes, which a
    // subclass can extend.
    Latitude copy = new Latitude();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * For internal use. Do not use.
   */
  protected void deepCopyAttributes(Latitude copy, CopyContext context) {
    // Each value goes through its attribute engine's deepCopy with the shared context, and the
    // casts restore the field types.
    copy._angle = (String) Engine.instance._angle.deepCopy(this._angle, context);
    copy._side = (LatitudeSide) Engine.instance._side.deepCopy(this._side, context);
  }
  
  /**
   * For internal use. Do not use.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    
    ClassTypeDelta delta = null;
    // This pair of objects keys the visited map, so the same comparison in one run is computed
    // once.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
      // A null other side gives a null delta (left false, right true), and no attributes are
      // compared.
      if (o == null) {
        delta = new ClassTypeDelta();
        
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else {
        // Different type ids give only a type-id delta. The cast to Latitude below happens only
        // when the ids match.
        if (!typeId().equals(o.typeId())) { 
          delta = new ClassTypeDelta();
          
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        } else {
          // A null list means no attribute differed, so delta stays null and the method returns
          // null, as delta(ModelObject) documents.
          List<AttributeDelta> attributeDeltaList = deltaAttributes((Latitude)o, context);
              
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            
            AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }

      // Only non-null deltas are stored as the pair's details.
      if (delta != null)
        context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Latitude that, DeltaContext context) {

    List<AttributeDelta> deltas = null;
    
    // With no policy for this type id, both attributes are diffed with their default algorithm.
    // With a policy, only the attributes it contains are diffed, each with the algorithm it
    // supplies.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
    if (classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._angle.delta(this._angle, that._angle, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._side.delta(this._side, that._side, context));
    } else {
      if (classPolicy.containsAttribute(Attributes.angle)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.angle);
        deltas = AttributeEngine.add(deltas, Engine.instance._angle.delta(this._angle, that._angle, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.side)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.side);
        deltas = AttributeEngine.add(deltas, Engine.instance._side.delta(this._side, that._side, algorithm, context));
      }
    }
    
    return deltas;
  }
  

  public static class Engine extends ClassEngine {
    
    /**
     * Single engine shared by every Latitude method. _angle and _side are assigned only in
     * initialise, so they stay null until that has run.
     */
    public static final Engine instance = new Engine(Latitude.class, false, false);
    
    public AttributeEngine<Attributes> _angle;
    public AttributeEngine<Attributes> _side;
    
    @SuppressWarnings("unchecked")
    protected Engine(@SuppressWarnings("rawtypes") Class type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
    
    @Override
    protected void initialise() {
      super.initialise();
      
      // One set of affecting contexts is shared by both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      
      // The angle is validated through the typedef wrapper around Latitude_Angle_DataTypeEngine.
      // Its contextual maps are empty, so no context-specific engine or optionality replaces the
      // default.
      defaultEngine = new TypedefTypeEngine(Latitude_Angle_DataTypeEngine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _angle = new AttributeEngine<Attributes>(Attributes.angle, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
      // The side uses the LatitudeSide enum engine, with its own fresh, empty contextual maps.
      defaultEngine = new EnumTypeEngine(LatitudeSide.Engine.instance);
      contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _side = new AttributeEngine<Attributes>(Attributes.side, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    
    @Override
    public Latitude create() {
      // Returns a new instance with both attributes null.
      return new Latitude();
    }

  }
}
