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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Query carrying a period, measure identifiers, flight and unit identifiers and a modification
 * time. Every attribute is handled through the matching attribute engine in Engine.instance.
 */
public class DbqMCDM extends Query {
  
  private static final long serialVersionUID = 1L;
  
  /**
   * The identifier for the type defined in this file.
   */
  public static final String TYPE_ID = "_atfcm_DbqMCDM";
  
  /**
   * {@inheritDoc}
   */
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * {@inheritDoc}
   */
  public Object deltaId() {
    return this;
  }  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String typeId(Class<?> invokerClass) {
    // Calls from this class and from its direct superclass both resolve to this type's identifier.
    // Any other invoker gets the superclass's answer.
    if (invokerClass == DbqMCDM.class ||
        invokerClass == DbqMCDM.class.getSuperclass())
      return TYPE_ID;
    else 
      return super.typeId(invokerClass);
  }
  
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  //   All attributes implemented in this class
  
  /**
   * {@linkplain #setQueryPeriod(QueryPeriod)} 
   * {@linkplain #getQueryPeriod()} 
   */
  private QueryPeriod _queryPeriod;
  
  /**
   * {@linkplain #setMeasureIds(MeasureTypeAndId[])} 
   * {@linkplain #getMeasureIds()} 
   */
  private MeasureTypeAndId[] _measureIds;
  
  /**
   * {@linkplain #setFlightMcdmIds(String[])} 
   * {@linkplain #getFlightMcdmIds()} 
   */
  private String[] _flightMcdmIds;
  
  /**
   * {@linkplain #setAnuIds(String[])} 
   * {@linkplain #getAnuIds()} 
   */
  private String[] _anuIds;
  
  /**
   * {@linkplain #setModifiedSince(DateAndHms)} 
   * {@linkplain #getModifiedSince()} 
   */
  private DateAndHms _modifiedSince;

  /**
   * Sets the value for the {@code queryPeriod} attribute.
   */
  public void setQueryPeriod(QueryPeriod queryPeriod) {
    // Stored as given, with no null check; null is accepted.
    _queryPeriod = queryPeriod;
  }

  /**
   * Returns the value for the {@code queryPeriod} attribute.
   */
  public QueryPeriod getQueryPeriod() {
    return _queryPeriod;
  }

  /**
   * Sets the value for the {@code measureIds} attribute.
   */
  public void setMeasureIds(MeasureTypeAndId[] measureIds) {
    // The array reference is stored, not copied. Later changes the caller makes to the array show
    // through in this object.
    _measureIds = measureIds;
  }

  /**
   * Returns the value for the {@code measureIds} attribute.
   */
  public MeasureTypeAndId[] getMeasureIds() {
    // The internal array itself is returned, so writes to it change this object.
    return _measureIds;
  }

  /**
   * Sets the value for the {@code flightMcdmIds} attribute.
   */
  public void setFlightMcdmIds(String[] flightMcdmIds) {
    // The array reference is stored, not copied, and null is accepted.
    _flightMcdmIds = flightMcdmIds;
  }

  /**
   * Returns the value for the {@code flightMcdmIds} attribute.
   */
  public String[] getFlightMcdmIds() {
    return _flightMcdmIds;
  }

  /**
   * Sets the value for the {@code anuIds} attribute.
   */
  public void setAnuIds(String[] anuIds) {
    // The array reference is stored, not copied, and null is accepted.
    _anuIds = anuIds;
  }

  /**
   * Returns the value for the {@code anuIds} attribute.
   */
  public String[] getAnuIds() {
    return _anuIds;
  }

  /**
   * Sets the value for the {@code modifiedSince} attribute.
   */
  public void setModifiedSince(DateAndHms modifiedSince) {
    _modifiedSince = modifiedSince;
  }

  /**
   * Returns the value for the {@code modifiedSince} attribute.
   */
  public DateAndHms getModifiedSince() {
    return _modifiedSince;
  }

  
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  //   Standard utilities
  
  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // The own fields are left out of the hash. Objects equal under deepEquals also match on the
    // inherited part, so they still hash alike.
    int hashCode = super.hashCode();    
    return hashCode;
  }
  
  /**
   * {@inheritDoc}
   */
  public DbqMCDM copy() {
    // Each call starts a fresh IEM copy context, so no visited state carries over between separate
    // copies.
    return deepCopy(new CopyContext(ExchangeModelType.IEM)); 
  }
  
  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(
      ComplexModelObject o,
      EqualsContext context ) {
    boolean equals = ( this == o );
    // The inherited comparison runs first and the type check follows, so the cast below only sees
    // DbqMCDM instances.
    if ( ! equals 
      && super.deepEquals( o, context )
      && o instanceof DbqMCDM ) {
      DbqMCDM that = (DbqMCDM)o;
      // The attributes are compared in declaration order and stop at the first mismatch. Each
      // comparison is done by its own attribute engine with the shared context.
      equals =        
        Engine.instance._queryPeriod.deepEquals( 
            this._queryPeriod,
            that._queryPeriod, 
            context ) && 
        Engine.instance._measureIds.deepEquals( 
            this._measureIds,
            that._measureIds, 
            context ) && 
        Engine.instance._flightMcdmIds.deepEquals( 
            this._flightMcdmIds,
            that._flightMcdmIds, 
            context ) && 
        Engine.instance._anuIds.deepEquals( 
            this._anuIds,
            that._anuIds, 
            context ) && 
        Engine.instance._modifiedSince.deepEquals( 
            this._modifiedSince,
            that._modifiedSince, 
            context )
      ;         
    }
    
    return equals;
  }
  
  /**
   * {@inheritDoc}
   */
  public ClassTypeValidationError validate(
      ValidateContext context,
      NMVersion version ) {
    ClassTypeValidationError error = null;
    // A repeat visit returns the recorded result, so a cyclic graph is validated only once per
    // context.
    if (context.wasVisited(this)) {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);      
    } else {
      // The object is marked visited before its own validation runs, so a path that leads back
      // here stops at the check above instead of recursing.
      context.setVisited(this);
      
      error = validateClass(context, version); 
            
      // The result is recorded even when null, so later visits reuse "no error" as well.
      context.setVisitedDetails(this, error);
    }
    return error;
  }
  
  /**
   * The logic associated with {@linkplain #validate(ValidateContext, NMVersion)}
   * and carried out when a new occurrence of this class is recognise.
   * 
   * @param context
   *   The engine across the such (possibly cyclical) object graph.
   * @param version
   *   The NM version against which the validation must be performed.
   * 
   * @return
   *   A validation error (see {@linkplain AttributeValidationError}).
   */
  protected ClassTypeValidationError validateClass(
      ValidateContext context,
      NMVersion version ) {    
    
    ClassTypeValidationError error = super.validateClass(context, version); 
    
    List<AttributeValidationError> attributeValidationErrorList = 
        validateAttributes(context, version);   
    String[] emElementErrorsStr = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;               
    // Merges the inherited error with the attribute errors under this type's identifier. No
    // element or named errors are supplied, hence the two nulls.
    error = ClassTypeEngine.add(
        typeId(),
        error,
        attributeValidationErrorList,
        emElementErrorsStr,
        validationErrorsStr);
    
    return error;
  }    
  
  /**
   * Validates every attribute of this object and capture the information using
   * a data structure that is supposed to be strongly related to the theme of
   * NM validation. The method mainly delegates all tasks to each attribute
   * defined in this class, retrieving results and merging everything into a
   * simple data structure.
   * <br>
   * This method is invoked as a result of a call to 
   * {@linkplain #validateClass(ValidateContext, NMVersion)}.
   * 
   * @param context 
   *   Validation context (see {@linkplain ValidateContext}.
   * @param version
   *   The NM version against which the validation must be performed.
   *   
   * @return 
   *   The attribute validation errors, or {@code null} if there are none.
   */
  private List<AttributeValidationError> validateAttributes( 
      ValidateContext context,
      NMVersion version ) {
    // Starts as null and is built up by AttributeEngine.add. It stays null when no attribute
    // reports an error, matching the documented return.
    List<AttributeValidationError> errors = null;
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Validate attribute [queryPeriod] with given engine 
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._queryPeriod.validate(
          _queryPeriod, context, version));
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Validate attribute [measureIds] with given engine 
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._measureIds.validate(
          _measureIds, context, version));
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Validate attribute [flightMcdmIds] with given engine 
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._flightMcdmIds.validate(
          _flightMcdmIds, context, version));
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Validate attribute [anuIds] with given engine 
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._anuIds.validate(
          _anuIds, context, version));
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Validate attribute [modifiedSince] with given engine 
    
    errors = AttributeEngine.add(
        errors,
        Engine.instance._modifiedSince.validate(
          _modifiedSince, context, version));
    
    return errors;
  }
    
  /**
   * {@inheritDoc}
   */
  public DbqMCDM deepCopy(CopyContext context) {
    // A new instance is filled by deepCopyAttributes, which copies inherited attributes first and
    // then the five own ones through the same context.
    DbqMCDM copyObject = new DbqMCDM();    
    deepCopyAttributes(copyObject, context);    
    return copyObject;
  }
  
  /**
   * {@inheritDoc}
   */
  protected void deepCopyAttributes(
      DbqMCDM copyObject,
      CopyContext context ) {
    // Inherited attributes are copied before the own ones. Each own value then goes through its
    // engine, which decides how deep the copy goes; the casts match the field types.
    super.deepCopyAttributes(copyObject, context);  
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Copy attribute [queryPeriod] with given engine
    
    copyObject._queryPeriod = 
    (QueryPeriod)Engine.instance._queryPeriod.deepCopy(
        _queryPeriod, 
        context);
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Copy attribute [measureIds] with given engine
    
    copyObject._measureIds = 
    (MeasureTypeAndId[])Engine.instance._measureIds.deepCopy(
        _measureIds, 
        context);
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Copy attribute [flightMcdmIds] with given engine
    
    copyObject._flightMcdmIds = 
    (String[])Engine.instance._flightMcdmIds.deepCopy(
        _flightMcdmIds, 
        context);
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Copy attribute [anuIds] with given engine
    
    copyObject._anuIds = 
    (String[])Engine.instance._anuIds.deepCopy(
        _anuIds, 
        context);
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   A. Copy attribute [modifiedSince] with given engine
    
    copyObject._modifiedSince = 
    (DateAndHms)Engine.instance._modifiedSince.deepCopy(
        _modifiedSince, 
        context);
    
  }

  /**
   * {@inheritDoc}
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    ClassTypeDelta delta = null;    
    IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);      
    // Pairs are keyed by identity, so each (this, other) combination is compared at most once per
    // context, even in cyclic graphs.
    if (context.wasVisited(pair)) {      
      delta = (ClassTypeDelta)context.getVisitedDetails(pair);      
    } else {
      // The pair is marked visited before the attributes are compared, so a nested comparison that
      // returns to this pair stops at the check above.
      context.setVisited(pair);
      
      // Left is this object (present) and right is the other (absent), so the delta records only
      // that the other side is null.
      if (o == null) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(false);
        nullDelta.setRight(true);
        delta.setNullDelta(nullDelta);
      } else {
        // Different types are reported only as a type-identifier change; attributes are not
        // compared and the cast below is never reached.
        if (!typeId().equals(o.typeId())) {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);          
        } else {
          DbqMCDM that = (DbqMCDM)o;   
          List<AttributeDelta> attributeDeltaList = 
              deltaAttributes(that, context);
          // A null list means no attribute differs. No delta object is then created and null is
          // returned.
          if (attributeDeltaList != null) {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());
            AttributeDelta[] attributeDeltas = 
                new AttributeDelta[attributeDeltaList.size()];
            attributeDeltaList.toArray(attributeDeltas);
            delta.setAttributeDeltas(attributeDeltas);
          }
        }
      }
      
      // Only non-null deltas are recorded, so a pair without differences stores no details.
      if (delta != null) {
        context.setVisitedDetails(pair, delta);
      }
    }
    
    return delta;
  }
  
  /**
   * Compares the attributes of this object between this object
   * state and the one provide by {@code that} parameter.
   * <br>
   * This method is invoked as a result of a call to 
   * {@linkplain #delta(ModelObject, DeltaContext)}.
   * 
   * @param that 
   *   The other object whose state is used to compare with this object. 
   *   Provided value is never {@code null}.
   * @param context
   *   The context of the comparison.
   * 
   * @return
   *   The attribute deltas, or {@code null} if there are none.
   * 
   * @see #delta(ModelObject, DeltaContext)
   */
  protected List<AttributeDelta> deltaAttributes(
      DbqMCDM that,
      DeltaContext context ) {
    // Inherited attribute deltas come first in the list, followed by this class's deltas in
    // declaration order.
    List<AttributeDelta> deltas = super.deltaAttributes(that, context);
    ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
    // With no policy registered for this type, all five attributes are compared using each
    // engine's own algorithm.
    if (classPolicy == null) {
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._queryPeriod.delta(            
            _queryPeriod,
            that._queryPeriod,             
            context));
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._measureIds.delta(            
            _measureIds,
            that._measureIds,             
            context));
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._flightMcdmIds.delta(            
            _flightMcdmIds,
            that._flightMcdmIds,             
            context));
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._anuIds.delta(            
            _anuIds,
            that._anuIds,             
            context));
      deltas = AttributeEngine.add(
        deltas,
        Engine.instance._modifiedSince.delta(            
            _modifiedSince,
            that._modifiedSince,             
            context));
      
    } else {
      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy assigns. Attributes the policy leaves out never appear in the result.
      if (classPolicy.containsAttribute(Attributes.queryPeriod)) {      
        TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.queryPeriod);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._queryPeriod.delta(                
                _queryPeriod,
                that._queryPeriod,                 
                algorithm,
                context));
      } 
      if (classPolicy.containsAttribute(Attributes.measureIds)) {      
        TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.measureIds);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._measureIds.delta(                
                _measureIds,
                that._measureIds,                 
                algorithm,
                context));
      } 
      if (classPolicy.containsAttribute(Attributes.flightMcdmIds)) {      
        TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.flightMcdmIds);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._flightMcdmIds.delta(                
                _flightMcdmIds,
                that._flightMcdmIds,                 
                algorithm,
                context));
      } 
      if (classPolicy.containsAttribute(Attributes.anuIds)) {      
        TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.anuIds);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._anuIds.delta(                
                _anuIds,
                that._anuIds,                 
                algorithm,
                context));
      } 
      if (classPolicy.containsAttribute(Attributes.modifiedSince)) {      
        TypeDeltaAlgorithm algorithm = 
            classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedSince);
        deltas = AttributeEngine.add(
            deltas,
            Engine.instance._modifiedSince.delta(                
                _modifiedSince,
                that._modifiedSince,                 
                algorithm,
                context));
      } 
    }
    
    return deltas;
  }

  
  /**
   * Constant names match the attribute names and are the keys a delta policy uses to select
   * attributes.
   */
  public enum Attributes implements Versioned {
    queryPeriod,
    measureIds,
    flightMcdmIds,
    anuIds,
    modifiedSince;
    /**
     * Every attribute is supported by every NM version.
     */
    @Override public boolean isSupportedBy(NMVersion version) { return true; }
  }

  /**
   * {@inheritDoc}
   */
  public boolean isSupportedBy(NMVersion version) {
    return true;
  }

  
  // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
  //   Engine
  
  /**
   * Holds the attribute engines used to compare, copy, validate and compute
   * deltas for instances of {@code DbqMCDM}, and creates new instances.
   */
  public static class Engine extends Query.Engine {
    /**
     * Built once when the class is initialised. The attribute engines below are assigned only in
     * initialise(), so they stay null until that method has run.
     */
    public static final DbqMCDM.Engine instance = new DbqMCDM.Engine(DbqMCDM.class, false, false);    
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }
    
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    //   Attribute Engines
    
    public AttributeEngine<Attributes> _queryPeriod;
    public AttributeEngine<Attributes> _measureIds;
    public AttributeEngine<Attributes> _flightMcdmIds;
    public AttributeEngine<Attributes> _anuIds;
    public AttributeEngine<Attributes> _modifiedSince;
    
    @Override protected void initialise() {
      // Inherited engines are set up first, before this class's own.
      super.initialise(); 
      
      // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
      //   Set up engines for attribute [queryPeriod] with given metadata 
      //   values
      
      TypeEngine typeEngine = null;   
      // A single set is created here and handed to all five attribute engines, so anything added
      // to it is seen by every one of them.
      HashSet<ValidationContext> validationContexts = new HashSet<ValidationContext>();
      Map<ValidationContext, TypeEngine> engines = null;
      Map<ValidationContext, AttributePresence> optionalities = null;
              
      typeEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
      // Every attribute gets its own new maps with no entries, so no engine or presence is set for
      // any particular validation context.
      engines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();          
      _queryPeriod = 
          new AttributeEngine<Attributes>(
            Attributes.queryPeriod,
            true,
            typeEngine, 
            engines,
            optionalities,
            validationContexts);
      
      // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
      //   Set up engines for attribute [measureIds] with given metadata 
      //   values
      
      TypeEngine typeEngine1 = null;                  
      // Array of measure identifiers. Each element is handled through a union engine over
      // MeasureTypeAndId.
      typeEngine1 = new ArrayTypeEngine(
          null, 
          null,
          false,
          false,
          false,
          false,
          new UnionTypeEngine(MeasureTypeAndId.Engine.instance));
      engines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();          
      _measureIds = 
          new AttributeEngine<Attributes>(
            Attributes.measureIds,
            false,
            typeEngine1, 
            engines,
            optionalities,
            validationContexts);
      
      // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
      //   Set up engines for attribute [flightMcdmIds] with given metadata 
      //   values
      
      TypeEngine typeEngine2 = null;                  
      // Array whose elements are handled by the EHRequestUidEngine typedef engine.
      typeEngine2 = new ArrayTypeEngine(
          null, 
          null,
          false,
          false,
          false,
          false,
          new TypedefTypeEngine(EHRequestUidEngine.instance));
      engines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();          
      _flightMcdmIds = 
          new AttributeEngine<Attributes>(
            Attributes.flightMcdmIds,
            false,
            typeEngine2, 
            engines,
            optionalities,
            validationContexts);
      
      // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
      //   Set up engines for attribute [anuIds] with given metadata 
      //   values
      
      TypeEngine typeEngine3 = null;                  
      // Array whose elements are handled by the AirNavigationUnitIdEngine typedef engine.
      typeEngine3 = new ArrayTypeEngine(
          null, 
          null,
          false,
          false,
          false,
          false,
          new TypedefTypeEngine(AirNavigationUnitIdEngine.instance));
      engines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();          
      _anuIds = 
          new AttributeEngine<Attributes>(
            Attributes.anuIds,
            false,
            typeEngine3, 
            engines,
            optionalities,
            validationContexts);
      
      // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
      //   Set up engines for attribute [modifiedSince] with given metadata 
      //   values
      
      TypeEngine typeEngine4 = null;                  
      // Single DateAndHms value, handled by its class engine like queryPeriod and registered with
      // the same true flag.
      typeEngine4 = new ClassTypeEngine(DateAndHms.Engine.instance);
      engines = new HashMap<ValidationContext, TypeEngine>();
      optionalities = new HashMap<ValidationContext, AttributePresence>();          
      _modifiedSince = 
          new AttributeEngine<Attributes>(
            Attributes.modifiedSince,
            true,
            typeEngine4, 
            engines,
            optionalities,
            validationContexts);
    }
    
    public DbqMCDM create() { 
      return new DbqMCDM(); 
      }
  }
}
