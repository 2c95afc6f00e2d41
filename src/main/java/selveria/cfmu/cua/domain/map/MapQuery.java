/*
 * Holds fifteen attributes: seven object values (a Query array, a Period, an AltitudeRange, two
 * LatLonCoordinate corners, a TransformationVector and a DateTime), three ints and five booleans.
 * It plugs them into the model-engine framework for equality, deep copy, delta computation and
 * validation. Each primitive is paired with a flag that marks it undefined, and that flag travels
 * with the value through every operation. All generic operations walk the attributes in the same
 * fixed order and hand each value to its AttributeEngine on the nested Engine singleton. Delta and
 * validation record visited objects in their context, so an object met twice in one run reuses the
 * stored result.
 */
package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The public API has three layers: plain accessors, IEM-defaulting convenience overloads (equals,
 * copy, delta, validate), and context-taking methods that do the per-attribute work through
 * Engine.instance.
 */
public class MapQuery implements ModelClass {
  private static final long serialVersionUID = 1L;
  /**
   * Identifies this class to the framework: returned by typeId, used as the key for a class delta
   * policy, and compared in delta to decide whether two objects are the same kind.
   */
  public static final String TYPE_ID = "_map_MapQuery";
  @Override
  public String typeId() { return TYPE_ID; }
  /**
   * The instance itself serves as its delta identity, so identity is by reference rather than by
   * attribute values.
   */
  @Override
  public Object deltaId() { return this; }
  
  /**
   * Starts null, like the other six object attributes; the setter stores the caller's array
   * reference as is, and the getter hands that same array back, so changes made through either
   * reference show up in this object.
   */
  private Query[] _queries; 
  private Period _period; 
  /**
   * Meaningless while _forecastHoursNull is true; the int default of 0 is then only a placeholder
   * and is never reported by the getter.
   */
  private int _forecastHours;
  /**
   * Starts true, so a fresh instance reports forecastHours as undefined until setForecastHours is
   * called. Each of the other four primitive flags below follows the same rule.
   */
  private boolean _forecastHoursNull = true;
  private AltitudeRange _altRange; 
  private LatLonCoordinate _lowerLeftCorner; 
  private LatLonCoordinate _upperRightCorner; 
  private TransformationVector _transformationVector; 
  private DateTime _timeStamp; 
  private int _width;
  private boolean _widthNull = true;
  private int _height;
  private boolean _heightNull = true;
  private boolean _acceptEmptyMap;
  private boolean _acceptEmptyMapNull = true;
  private boolean _fitMapToContent;
  private boolean _fitMapToContentNull = true;
  private boolean _evitaMap;
  private boolean _evitaMapNull = true;
  private boolean _evitaRebound;
  private boolean _evitaReboundNull = true;
  private boolean _showCoordinates;
  private boolean _showCoordinatesNull = true;

  /**
   * The invoker class is ignored; the result is always TYPE_ID.
   */
  public String typeId(Class<?> invokerClass) { return typeId(); }
  /**
   * Leaves every object attribute null and every primitive flagged undefined. Engine.create and
   * deepCopy both start from this state.
   */
  public MapQuery() {
    super();
  }


  public void setQueries(Query[] _queries) {
    this._queries = _queries;
  }

  public Query[] getQueries() {
    return this._queries;
  }

  public void setPeriod(Period _period) {
    this._period = _period;
  }

  public Period getPeriod() {
    return this._period;
  }

  /**
   * Clears the undefined flag along with storing the value. Any value, including 0 or a negative
   * number, counts as defined once set.
   */
  public void setForecastHours(int _forecastHours) {
    this._forecastHours = _forecastHours;
    _forecastHoursNull = false;
  }

  /**
   * Throws rather than returning the placeholder 0 when unset. Callers that cannot be sure the
   * value was set should check isForecastHoursNull first.
   */
  public int getForecastHours() {
    if(_forecastHoursNull) {
      throw new UndefinedPrimitiveFieldException("forecastHours");
    }
    return this._forecastHours;
  }

  /**
   * Only raises the flag; the stored int is left as it was. For example, after setForecastHours(6)
   * then setForecastHoursNull(), the field still holds 6 but getForecastHours throws, and delta
   * treats the value as null.
   */
  public void setForecastHoursNull() {
    _forecastHoursNull = true;
  }

  public boolean isForecastHoursNull() {
    return _forecastHoursNull;
  }

  public void setAltRange(AltitudeRange _altRange) {
    this._altRange = _altRange;
  }

  public AltitudeRange getAltRange() {
    return this._altRange;
  }

  public void setLowerLeftCorner(LatLonCoordinate _lowerLeftCorner) {
    this._lowerLeftCorner = _lowerLeftCorner;
  }

  public LatLonCoordinate getLowerLeftCorner() {
    return this._lowerLeftCorner;
  }

  public void setUpperRightCorner(LatLonCoordinate _upperRightCorner) {
    this._upperRightCorner = _upperRightCorner;
  }

  public LatLonCoordinate getUpperRightCorner() {
    return this._upperRightCorner;
  }

  public void setTransformationVector(TransformationVector _transformationVector) {
    this._transformationVector = _transformationVector;
  }

  public TransformationVector getTransformationVector() {
    return this._transformationVector;
  }

  public void setTimeStamp(DateTime _timeStamp) {
    this._timeStamp = _timeStamp;
  }

  public DateTime getTimeStamp() {
    return this._timeStamp;
  }

  /**
   * Same pattern as forecastHours: setting any int, even 0, marks width defined, and only
   * setWidthNull makes it undefined again.
   */
  public void setWidth(int _width) {
    this._width = _width;
    _widthNull = false;
  }

  public int getWidth() {
    if(_widthNull) {
      throw new UndefinedPrimitiveFieldException("width");
    }
    return this._width;
  }

  /**
   * Keeps the old int in _width. Equality and validation still receive that old value, but always
   * together with the raised flag, and delta passes null instead.
   */
  public void setWidthNull() {
    _widthNull = true;
  }

  public boolean isWidthNull() {
    return _widthNull;
  }

  public void setHeight(int _height) {
    this._height = _height;
    _heightNull = false;
  }

  public int getHeight() {
    if(_heightNull) {
      throw new UndefinedPrimitiveFieldException("height");
    }
    return this._height;
  }

  public void setHeightNull() {
    _heightNull = true;
  }

  public boolean isHeightNull() {
    return _heightNull;
  }

  /**
   * Marks acceptEmptyMap defined even when the value is false. This is how an explicit false is
   * told apart from never set, which the plain boolean field alone cannot show.
   */
  public void setAcceptEmptyMap(boolean _acceptEmptyMap) {
    this._acceptEmptyMap = _acceptEmptyMap;
    _acceptEmptyMapNull = false;
  }

  /**
   * Reading a boolean that was never set throws UndefinedPrimitiveFieldException instead of
   * yielding the Java default false.
   */
  public boolean getAcceptEmptyMap() {
    if(_acceptEmptyMapNull) {
      throw new UndefinedPrimitiveFieldException("acceptEmptyMap");
    }
    return this._acceptEmptyMap;
  }

  public void setAcceptEmptyMapNull() {
    _acceptEmptyMapNull = true;
  }

  public boolean isAcceptEmptyMapNull() {
    return _acceptEmptyMapNull;
  }

  public void setFitMapToContent(boolean _fitMapToContent) {
    this._fitMapToContent = _fitMapToContent;
    _fitMapToContentNull = false;
  }

  public boolean getFitMapToContent() {
    if(_fitMapToContentNull) {
      throw new UndefinedPrimitiveFieldException("fitMapToContent");
    }
    return this._fitMapToContent;
  }

  public void setFitMapToContentNull() {
    _fitMapToContentNull = true;
  }

  public boolean isFitMapToContentNull() {
    return _fitMapToContentNull;
  }

  public void setEvitaMap(boolean _evitaMap) {
    this._evitaMap = _evitaMap;
    _evitaMapNull = false;
  }

  public boolean getEvitaMap() {
    if(_evitaMapNull) {
      throw new UndefinedPrimitiveFieldException("evitaMap");
    }
    return this._evitaMap;
  }

  public void setEvitaMapNull() {
    _evitaMapNull = true;
  }

  public boolean isEvitaMapNull() {
    return _evitaMapNull;
  }

  public void setEvitaRebound(boolean _evitaRebound) {
    this._evitaRebound = _evitaRebound;
    _evitaReboundNull = false;
  }

  public boolean getEvitaRebound() {
    if(_evitaReboundNull) {
      throw new UndefinedPrimitiveFieldException("evitaRebound");
    }
    return this._evitaRebound;
  }

  public void setEvitaReboundNull() {
    _evitaReboundNull = true;
  }

  public boolean isEvitaReboundNull() {
    return _evitaReboundNull;
  }

  public void setShowCoordinates(boolean _showCoordinates) {
    this._showCoordinates = _showCoordinates;
    _showCoordinatesNull = false;
  }

  public boolean getShowCoordinates() {
    if(_showCoordinatesNull) {
      throw new UndefinedPrimitiveFieldException("showCoordinates");
    }
    return this._showCoordinates;
  }

  public void setShowCoordinatesNull() {
    _showCoordinatesNull = true;
  }

  public boolean isShowCoordinatesNull() {
    return _showCoordinatesNull;
  }

  /**
   * Every instance hashes to 0, so two objects that deepEquals finds equal always share a hash
   * code, whatever attributes they hold.
   */
  @Override
  public int hashCode() {
    int code = 0;
    return code;
  }
  
  /**
   * Final, so subclasses cannot change it. It delegates to deepEquals with a fresh IEM equality
   * context, and anything that is not a ComplexModelObject, including null, is unequal.
   */
  @Override
  public final boolean  equals(Object o) {
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  /**
   * The version used by every validate overload that does not take one explicitly.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
  /**
   * Shortest entry point: builds a default IEM validation context for the given role and checks
   * against CURRENT_VERSION.
   */
  @Override
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps role and version into a new ValidateContext with ValidationContext.DEFAULT. Because the
   * context is new, visited tracking starts empty on every call.
   */
  @Override
  public final ClassTypeValidationError validate(String role, NMVersion version) {
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }

  /**
   * Uses the caller's context, keeping its visited state, with the default version.
   */
  @Override
  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * A new DeltaContext on each call means no visited pairs carry over between calls.
   */
  @Override
  public final ClassTypeDelta delta(ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  /**
   * Returns a MapQuery, not the interface type, so callers need no cast. It starts a deep copy
   * with a fresh IEM copy context.
   */
  @Override
  public selveria.cfmu.cua.domain.map.MapQuery copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Result is true when o is this same instance, or when it is a MapQuery and all fifteen
   * attribute engines report equality.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    boolean equals = this == o;
    // Any object that is not a MapQuery and not this same instance yields false, even when its
    // attributes would match.
    if(!equals && o instanceof MapQuery) {
      MapQuery that = (MapQuery) o;
      // The && chain stops at the first attribute that differs, in enum order. Primitives are
      // compared as value-and-flag pairs, so how two undefined values holding different stale ints
      // compare is decided by the attribute engine.
      equals = Engine.instance._queries.deepEquals(_queries, that._queries, context) &&
               Engine.instance._period.deepEquals(_period, that._period, context) &&
               Engine.instance._forecastHours.deepEquals(_forecastHours, _forecastHoursNull, that._forecastHours, that._forecastHoursNull, context) &&
               Engine.instance._altRange.deepEquals(_altRange, that._altRange, context) &&
               Engine.instance._lowerLeftCorner.deepEquals(_lowerLeftCorner, that._lowerLeftCorner, context) &&
               Engine.instance._upperRightCorner.deepEquals(_upperRightCorner, that._upperRightCorner, context) &&
               Engine.instance._transformationVector.deepEquals(_transformationVector, that._transformationVector, context) &&
               Engine.instance._timeStamp.deepEquals(_timeStamp, that._timeStamp, context) &&
               Engine.instance._width.deepEquals(_width, _widthNull, that._width, that._widthNull, context) &&
               Engine.instance._height.deepEquals(_height, _heightNull, that._height, that._heightNull, context) &&
               Engine.instance._acceptEmptyMap.deepEquals(_acceptEmptyMap, _acceptEmptyMapNull, that._acceptEmptyMap, that._acceptEmptyMapNull, context) &&
               Engine.instance._fitMapToContent.deepEquals(_fitMapToContent, _fitMapToContentNull, that._fitMapToContent, that._fitMapToContentNull, context) &&
               Engine.instance._evitaMap.deepEquals(_evitaMap, _evitaMapNull, that._evitaMap, that._evitaMapNull, context) &&
               Engine.instance._evitaRebound.deepEquals(_evitaRebound, _evitaReboundNull, that._evitaRebound, that._evitaReboundNull, context) &&
               Engine.instance._showCoordinates.deepEquals(_showCoordinates, _showCoordinatesNull, that._showCoordinates, that._showCoordinatesNull, context);
    }
    return equals;
  }

  /**
   * Creates a new instance and fills it through deepCopyAttributes. Each object attribute passes
   * through the shared CopyContext, so the engines handle objects reached more than once through
   * that context.
   */
  @Override
  public selveria.cfmu.cua.domain.map.MapQuery deepCopy(CopyContext context) {
    selveria.cfmu.cua.domain.map.MapQuery copy = new selveria.cfmu.cua.domain.map.MapQuery();
    deepCopyAttributes(copy, context);
    return copy;
  }
  
  /**
   * Protected and separate from deepCopy so that code creating a different instance can reuse the
   * attribute copying. It writes fields directly, bypassing setters, so the undefined flags are
   * copied as they are.
   */
  protected void deepCopyAttributes(selveria.cfmu.cua.domain.map.MapQuery copy, CopyContext context) {
    // The engine returns Object, hence the cast. The Query array goes through the array engine,
    // whose elements are handled by Query's own class engine.
    copy._queries = (Query[]) Engine.instance._queries.deepCopy(_queries, context);
    copy._period = (Period) Engine.instance._period.deepCopy(_period, context);
    // Primitives and their flags are copied by value, so a copy of an undefined field stays
    // undefined and keeps the same stale placeholder.
    copy._forecastHours = _forecastHours;
    copy._forecastHoursNull = _forecastHoursNull;
    copy._altRange = (AltitudeRange) Engine.instance._altRange.deepCopy(_altRange, context);
    copy._lowerLeftCorner = (LatLonCoordinate) Engine.instance._lowerLeftCorner.deepCopy(_lowerLeftCorner, context);
    copy._upperRightCorner = (LatLonCoordinate) Engine.instance._upperRightCorner.deepCopy(_upperRightCorner, context);
    copy._transformationVector = (TransformationVector) Engine.instance._transformationVector.deepCopy(_transformationVector, context);
    copy._timeStamp = (DateTime) Engine.instance._timeStamp.deepCopy(_timeStamp, context);
    copy._width = _width;
    copy._widthNull = _widthNull;
    copy._height = _height;
    copy._heightNull = _heightNull;
    copy._acceptEmptyMap = _acceptEmptyMap;
    copy._acceptEmptyMapNull = _acceptEmptyMapNull;
    copy._fitMapToContent = _fitMapToContent;
    copy._fitMapToContentNull = _fitMapToContentNull;
    copy._evitaMap = _evitaMap;
    copy._evitaMapNull = _evitaMapNull;
    copy._evitaRebound = _evitaRebound;
    copy._evitaReboundNull = _evitaReboundNull;
    copy._showCoordinates = _showCoordinates;
    copy._showCoordinatesNull = _showCoordinatesNull;
  }
  
  /**
   * Returns a ClassTypeDelta describing how o differs from this, or null when no attribute delta
   * is produced. Three cases are handled in order: o is null, the type ids differ, or the
   * attributes are compared.
   */
  @Override
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;
    // The pair is keyed on this and o together, so comparing the same left object with a different
    // right object counts as a separate visit.
    IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
    // A pair met earlier in this run returns whatever was stored for it. This stops a cycle in the
    // object graph from recursing without end.
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else {
      // Marked before any attribute is compared, so a nested attribute that leads back to the same
      // pair takes the visited branch instead of recursing.
      context.setVisited(identityPair);
      // A null right side gives a delta that holds only a null marker: left FALSE for this
      // existing object, right TRUE for the missing one. No attribute is compared in this case.
      if(o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE); nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if(!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());  typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else {
        // A null list means no attribute difference was produced, so delta stays null and the
        // method reports no change.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((MapQuery) o, context);
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());
          // The list is copied into an array sized to match, because ClassTypeDelta holds
          // attribute deltas as an array.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only a non-null result is stored against the pair; a pair with no difference is marked
      // visited but has no details recorded.
      if(delta != null) context.setVisitedDetails(identityPair, delta);
    }
    return delta;
  }
  
  /**
   * Builds the list of attribute differences, starting from null and passing each engine result
   * through AttributeEngine.add. The list stays null unless add returns a list. A registered class
   * policy narrows both which attributes are compared and how.
   */
  protected List<AttributeDelta> deltaAttributes(MapQuery that, DeltaContext context) {
    List<AttributeDelta> deltas = null;
    // The policy is looked up by this class's TYPE_ID; the cast assumes any policy registered
    // under that id is a ClassDeltaPolicy.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    // Without a policy all fifteen attributes are compared with each engine's default algorithm,
    // in enum order.
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, Engine.instance._queries.delta(_queries, that._queries, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, context));
      // Undefined primitives are passed as null and defined ones are autoboxed. For example, this
      // side unset and the other set to 12 compares null with 12, whatever stale int this field
      // holds.
      deltas = AttributeEngine.add(deltas, Engine.instance._forecastHours.delta(_forecastHoursNull ? null : _forecastHours, that._forecastHoursNull ? null : that._forecastHours, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._altRange.delta(_altRange, that._altRange, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._lowerLeftCorner.delta(_lowerLeftCorner, that._lowerLeftCorner, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._upperRightCorner.delta(_upperRightCorner, that._upperRightCorner, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._transformationVector.delta(_transformationVector, that._transformationVector, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(_timeStamp, that._timeStamp, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._width.delta(_widthNull ? null : _width, that._widthNull ? null : that._width, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._height.delta(_heightNull ? null : _height, that._heightNull ? null : that._height, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._acceptEmptyMap.delta(_acceptEmptyMapNull ? null : _acceptEmptyMap, that._acceptEmptyMapNull ? null : that._acceptEmptyMap, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._fitMapToContent.delta(_fitMapToContentNull ? null : _fitMapToContent, that._fitMapToContentNull ? null : that._fitMapToContent, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._evitaMap.delta(_evitaMapNull ? null : _evitaMap, that._evitaMapNull ? null : that._evitaMap, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._evitaRebound.delta(_evitaReboundNull ? null : _evitaRebound, that._evitaReboundNull ? null : that._evitaRebound, context));
      deltas = AttributeEngine.add(deltas, Engine.instance._showCoordinates.delta(_showCoordinatesNull ? null : _showCoordinates, that._showCoordinatesNull ? null : that._showCoordinates, context));
    }
    else {
      // With a policy, an attribute is compared only when the policy lists it, using the
      // TypeDeltaAlgorithm the policy gives for it; attributes the policy omits never produce a
      // delta.
      if(classPolicy.containsAttribute(Attributes.queries)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.queries);
        deltas = AttributeEngine.add(deltas, Engine.instance._queries.delta(_queries, that._queries, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.period)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.period);
        deltas = AttributeEngine.add(deltas, Engine.instance._period.delta(_period, that._period, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.forecastHours)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forecastHours);
        // Same null mapping for an undefined primitive as in the no-policy branch, now combined
        // with the policy's algorithm.
        deltas = AttributeEngine.add(deltas, Engine.instance._forecastHours.delta(_forecastHoursNull ? null : _forecastHours, that._forecastHoursNull ? null : that._forecastHours, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.altRange)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.altRange);
        deltas = AttributeEngine.add(deltas, Engine.instance._altRange.delta(_altRange, that._altRange, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.lowerLeftCorner)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lowerLeftCorner);
        deltas = AttributeEngine.add(deltas, Engine.instance._lowerLeftCorner.delta(_lowerLeftCorner, that._lowerLeftCorner, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.upperRightCorner)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.upperRightCorner);
        deltas = AttributeEngine.add(deltas, Engine.instance._upperRightCorner.delta(_upperRightCorner, that._upperRightCorner, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.transformationVector)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.transformationVector);
        deltas = AttributeEngine.add(deltas, Engine.instance._transformationVector.delta(_transformationVector, that._transformationVector, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.timeStamp)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStamp);
        deltas = AttributeEngine.add(deltas, Engine.instance._timeStamp.delta(_timeStamp, that._timeStamp, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.width)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.width);
        deltas = AttributeEngine.add(deltas, Engine.instance._width.delta(_widthNull ? null : _width, that._widthNull ? null : that._width, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.height)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.height);
        deltas = AttributeEngine.add(deltas, Engine.instance._height.delta(_heightNull ? null : _height, that._heightNull ? null : that._height, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.acceptEmptyMap)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.acceptEmptyMap);
        deltas = AttributeEngine.add(deltas, Engine.instance._acceptEmptyMap.delta(_acceptEmptyMapNull ? null : _acceptEmptyMap, that._acceptEmptyMapNull ? null : that._acceptEmptyMap, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.fitMapToContent)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fitMapToContent);
        deltas = AttributeEngine.add(deltas, Engine.instance._fitMapToContent.delta(_fitMapToContentNull ? null : _fitMapToContent, that._fitMapToContentNull ? null : that._fitMapToContent, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.evitaMap)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.evitaMap);
        deltas = AttributeEngine.add(deltas, Engine.instance._evitaMap.delta(_evitaMapNull ? null : _evitaMap, that._evitaMapNull ? null : that._evitaMap, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.evitaRebound)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.evitaRebound);
        deltas = AttributeEngine.add(deltas, Engine.instance._evitaRebound.delta(_evitaReboundNull ? null : _evitaRebound, that._evitaReboundNull ? null : that._evitaRebound, algorithm, context));
      }
      if(classPolicy.containsAttribute(Attributes.showCoordinates)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showCoordinates);
        deltas = AttributeEngine.add(deltas, Engine.instance._showCoordinates.delta(_showCoordinatesNull ? null : _showCoordinates, that._showCoordinatesNull ? null : that._showCoordinates, algorithm, context));
      }
    }
    // Order of entries follows the order of the checks above, so it matches the enum order with
    // skipped attributes left out.
    return deltas;
  }

  /**
   * One constant per attribute, used as the key in class delta policies and as the identity given
   * to each AttributeEngine. The constant names must match those used by any policy that refers to
   * them.
   */
  public enum Attributes implements Versioned {
    queries,
    period,
    forecastHours,
    altRange,
    lowerLeftCorner,
    upperRightCorner,
    transformationVector,
    timeStamp,
    width,
    height,
    acceptEmptyMap,
    fitMapToContent,
    evitaMap,
    evitaRebound,
    showCoordinates;
    /**
     * Every attribute is reported supported by every version, so no attribute is dropped by
     * version.
     */
    @Override public boolean isSupportedBy(NMVersion version) { return true; }
  }

/**
 * Caches the result per object in the context. The object is marked visited before validateClass
 * runs, so a nested path that leads back here reads the cached details instead of recursing. The
 * details are stored only after validation finishes, and a null error is stored too.
 */
@Override
public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
  ClassTypeValidationError error = null;
  if(context.wasVisited(this)) {
    error = (ClassTypeValidationError) context.getVisitedDetails(this);
  }
  else {
    context.setVisited(this);
    error = validateClass(context, version);
    context.setVisitedDetails(this, error);
  }
  return error;
}
/**
 * Combines a class-level version error with attribute errors into one ClassTypeValidationError
 * through ClassTypeEngine.add.
 */
protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
  ClassTypeValidationError error = null;
  // isSupportedBy always returns true, so this branch is never taken and error stays null here.
  if(!isSupportedBy(version)) {
    error = new ClassTypeValidationError();
    error.setUnsupportedVersion(version.format(3));
  }
  List<AttributeValidationError> attributeValidationErrorList;
  attributeValidationErrorList = validateAttributes(context, version);
  String[] emElementErrorsStr = null;
  Map<String, List<ValidationError>> validationErrorsStr = null;
  // The element-error array and the validation-error map are passed as null; only the attribute
  // errors and the class error can add content.
  return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
}

/**
 * Accepts every version without checking it.
 */
public boolean isSupportedBy(NMVersion version) { return true; }

/**
 * Collects each attribute's validation errors in enum order through AttributeEngine.add. The list
 * may stay null.
 */
private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
  List<AttributeValidationError> errors = null;
  errors = AttributeEngine.add(errors, Engine.instance._queries.validate(_queries, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._period.validate(_period, context, version));
  // Primitives are validated as value-plus-flag, so the engine can tell an undefined attribute
  // from a set one when checking presence.
  errors = AttributeEngine.add(errors, Engine.instance._forecastHours.validate(_forecastHours, _forecastHoursNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._altRange.validate(_altRange, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._lowerLeftCorner.validate(_lowerLeftCorner, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._upperRightCorner.validate(_upperRightCorner, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._transformationVector.validate(_transformationVector, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._timeStamp.validate(_timeStamp, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._width.validate(_width, _widthNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._height.validate(_height, _heightNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._acceptEmptyMap.validate(_acceptEmptyMap, _acceptEmptyMapNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._fitMapToContent.validate(_fitMapToContent, _fitMapToContentNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._evitaMap.validate(_evitaMap, _evitaMapNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._evitaRebound.validate(_evitaRebound, _evitaReboundNull, context, version));
  errors = AttributeEngine.add(errors, Engine.instance._showCoordinates.validate(_showCoordinates, _showCoordinatesNull, context, version));
  return errors;
}

/**
 * Singleton describing this class to the framework. It holds one AttributeEngine per attribute,
 * and all MapQuery equality, copy, delta and validation work goes through them.
 */
public static class Engine extends ClassEngine {
  /**
   * Created during static initialisation of Engine. It records MapQuery as the described class and
   * marks it neither abstract nor final.
   */
  public static final Engine instance = new Engine(MapQuery.class, false, false);
/**
 * Public, not final, and null until initialise assigns it. Every MapQuery operation dereferences
 * these fields, so initialise must have run before any of them is used.
 */
public AttributeEngine<Attributes> _queries; 
public AttributeEngine<Attributes> _period; 
public AttributeEngine<Attributes> _forecastHours; 
public AttributeEngine<Attributes> _altRange; 
public AttributeEngine<Attributes> _lowerLeftCorner; 
public AttributeEngine<Attributes> _upperRightCorner; 
public AttributeEngine<Attributes> _transformationVector; 
public AttributeEngine<Attributes> _timeStamp; 
public AttributeEngine<Attributes> _width; 
public AttributeEngine<Attributes> _height; 
public AttributeEngine<Attributes> _acceptEmptyMap; 
public AttributeEngine<Attributes> _fitMapToContent; 
public AttributeEngine<Attributes> _evitaMap; 
public AttributeEngine<Attributes> _evitaRebound; 
public AttributeEngine<Attributes> _showCoordinates; 

  /**
   * Raw cast of the class object to satisfy the ClassEngine constructor.
   */
  protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    super((Class) type, isAbstract, isFinal);
  }
  
  /**
   * Builds the fifteen AttributeEngines, one per block. Each block chooses a default TypeEngine
   * for the attribute's type, then wraps it with empty maps for per-context engines and
   * per-context optionality.
   */
  @Override
  protected void initialise() {
    // Base-class setup runs first, before any attribute engine is assigned.
    super.initialise();
    // One set shared by all fifteen attribute engines, so a context added to it through any one
    // engine is seen by all of them.
    HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
    {
      TypeEngine defaultEngine;
                // An array engine whose element engine is Query's class engine, so each element of
                // _queries is compared, copied, diffed and validated by Query's own rules.
                defaultEngine = new ArrayTypeEngine(
                        null, null, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(selveria.cfmu.cua.domain.map.Query.Engine.instance));
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _queries = new AttributeEngine<Attributes>(Attributes.queries, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                // Object attributes delegate to the referenced class's Engine.instance, so Period
                // values are handled entirely by Period's engine.
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Period.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _period = new AttributeEngine<Attributes>(Attributes.period, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                // Same int engine configuration as width and height.
                defaultEngine = new IntTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _forecastHours = new AttributeEngine<Attributes>(Attributes.forecastHours, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.AltitudeRange.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _altRange = new AttributeEngine<Attributes>(Attributes.altRange, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                // lowerLeftCorner and upperRightCorner each get their own AttributeEngine, built
                // over the same LatLonCoordinate class engine.
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.map.LatLonCoordinate.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _lowerLeftCorner = new AttributeEngine<Attributes>(Attributes.lowerLeftCorner, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.map.LatLonCoordinate.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _upperRightCorner = new AttributeEngine<Attributes>(Attributes.upperRightCorner, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.map.TransformationVector.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _transformationVector = new AttributeEngine<Attributes>(Attributes.transformationVector, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _timeStamp = new AttributeEngine<Attributes>(Attributes.timeStamp, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new IntTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _width = new AttributeEngine<Attributes>(Attributes.width, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new IntTypeEngine(null, null, false, false);
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _height = new AttributeEngine<Attributes>(Attributes.height, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                // All five boolean attributes use a plain BooleanTypeEngine; whether a value is
                // defined comes from the separate flag field, not from this engine.
                defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _acceptEmptyMap = new AttributeEngine<Attributes>(Attributes.acceptEmptyMap, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _fitMapToContent = new AttributeEngine<Attributes>(Attributes.fitMapToContent, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _evitaMap = new AttributeEngine<Attributes>(Attributes.evitaMap, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _evitaRebound = new AttributeEngine<Attributes>(Attributes.evitaRebound, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
    {
      TypeEngine defaultEngine;
                defaultEngine = new BooleanTypeEngine();
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _showCoordinates = new AttributeEngine<Attributes>(Attributes.showCoordinates, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
  }
  
  /**
   * Lets the framework create an empty MapQuery through the engine, with every primitive flagged
   * undefined.
   */
  @Override
  public selveria.cfmu.cua.domain.map.MapQuery create() {
    return new selveria.cfmu.cua.domain.map.MapQuery();
  }
}


}
