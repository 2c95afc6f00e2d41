/*
 * Holds the eight attributes of a helpdesk statistics query as a mutable model object. Two of
 * them, scope and month, are enum-typed references, and the other six (date, year, warningDelay,
 * alarmDelay, aoHours, cfmuHours) are primitives that each carry a separate flag marking them
 * unset. Deep equality, validation, copying and delta comparison all walk the attributes in the
 * same fixed order and pass each one to the matching AttributeEngine held by the singleton Engine,
 * which builds those engines in initialise. Validation and delta store each per-object result in
 * the context they are given, so a repeated visit within one context reuses it. The context-free
 * overloads create a fresh IEM-type context and, for validation, fall back to the built-in current
 * version.
 */
package selveria.cfmu.e_helpdesk.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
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

/**
 * Every primitive attribute starts unset because its null flag is initialised to true, so a
 * freshly constructed instance has all six reading as null and both enum references null.
 */
public  final  class EHelpdeskStatsQuery
    implements ModelClass {
   private static final long serialVersionUID = 1L;

   /**
    * Returned by both typeId overloads; delta compares it against the other object's type id, and
    * deltaAttributes uses it as the key for looking up a class delta policy.
    */
   public static final String TYPE_ID = "e__helpdesk_EHelpdeskStatsQuery";
     
   public String typeId() {     
      return TYPE_ID;
   }

   /**
    * Returns the object itself, so the delta identity of a query is its own instance rather than
    * any of its attribute values.
    */
   public Object deltaId() {
      return this;
   }

   /**
    * The invoking class is ignored, and every caller receives the same TYPE_ID.
    */
   public String typeId(Class<?> invokerClass) {
    return typeId();
   }

   /**
    * scope: ( StatsTimeScope )
    */   
   private StatsTimeScope _scope;
   
   /**
    * Accepts null; the value, null included, is passed unchanged to the scope attribute engine
    * during equality, validation, copy and delta.
    */
   public void setScope(StatsTimeScope _scope) {
      this._scope = _scope;
   }    
   
   public StatsTimeScope getScope() {
      return _scope;
   }
      
   /**
    * date: ( Long )
    */   
   private long _date;
   /**
    * The long holds the value and this flag holds whether it is set; the two are always read
    * together, and the same pairing repeats for year, warningDelay, alarmDelay, aoHours and
    * cfmuHours.
    */
   private boolean _dateNull = true;  
   /**
    * Setting any value, zero included, clears the null flag, so setDate(0) makes the date defined
    * rather than unset.
    */
   public void setDate(long _date) {
      this._date = _date;
      _dateNull = false;
   }    
   
   /**
    * Throws UndefinedPrimitiveFieldException instead of returning a stale or default 0 while the
    * flag is set, so callers that may meet an unset date should test isDateNull first.
    */
   public long getDate() {
      if(_dateNull) {
         throw new UndefinedPrimitiveFieldException("date");
      }

      return _date;
   }
   
   /**
    * Only raises the flag; the previous value stays in the field and is even copied by
    * deepCopyAttributes, but delta passes null in its place, and deepEquals and validate receive
    * the flag alongside it.
    */
   public void setDateNull() {
      _dateNull = true;
   }    
   public boolean isDateNull() {
      return _dateNull;
   }
      
   /**
    * month: ( StatsMonths )
    */   
   private StatsMonths _month;
   
   /**
    * Accepts null, which reaches the month attribute engine unchanged like scope does.
    */
   public void setMonth(StatsMonths _month) {
      this._month = _month;
   }    
   
   public StatsMonths getMonth() {
      return _month;
   }
      
   /**
    * year: ( Integer )
    */   
   private int _year;
   private boolean _yearNull = true;  
   /**
    * As with date, any int including 0 or a negative number marks the year as set.
    */
   public void setYear(int _year) {
      this._year = _year;
      _yearNull = false;
   }    
   
   /**
    * Throws while the year is unset rather than returning the leftover value, which may be 0 or
    * one cleared by setYearNull.
    */
   public int getYear() {
      if(_yearNull) {
         throw new UndefinedPrimitiveFieldException("year");
      }

      return _year;
   }
   
   /**
    * Leaves the old year in the field; only the flag decides whether it counts.
    */
   public void setYearNull() {
      _yearNull = true;
   }    
   public boolean isYearNull() {
      return _yearNull;
   }
      
   /**
    * warningDelay: ( Long )
    */   
   private long _warningDelay;
   private boolean _warningDelayNull = true;  
   public void setWarningDelay(long _warningDelay) {
      this._warningDelay = _warningDelay;
      _warningDelayNull = false;
   }    
   
   public long getWarningDelay() {
      if(_warningDelayNull) {
         throw new UndefinedPrimitiveFieldException("warningDelay");
      }

      return _warningDelay;
   }
   
   public void setWarningDelayNull() {
      _warningDelayNull = true;
   }    
   public boolean isWarningDelayNull() {
      return _warningDelayNull;
   }
      
   /**
    * alarmDelay: ( Long )
    */   
   private long _alarmDelay;
   private boolean _alarmDelayNull = true;  
   public void setAlarmDelay(long _alarmDelay) {
      this._alarmDelay = _alarmDelay;
      _alarmDelayNull = false;
   }    
   
   public long getAlarmDelay() {
      if(_alarmDelayNull) {
         throw new UndefinedPrimitiveFieldException("alarmDelay");
      }

      return _alarmDelay;
   }
   
   public void setAlarmDelayNull() {
      _alarmDelayNull = true;
   }    
   public boolean isAlarmDelayNull() {
      return _alarmDelayNull;
   }
      
   /**
    * aoHours: ( Integer )
    */   
   private int _aoHours;
   private boolean _aoHoursNull = true;  
   public void setAoHours(int _aoHours) {
      this._aoHours = _aoHours;
      _aoHoursNull = false;
   }    
   
   public int getAoHours() {
      if(_aoHoursNull) {
         throw new UndefinedPrimitiveFieldException("aoHours");
      }

      return _aoHours;
   }
   
   public void setAoHoursNull() {
      _aoHoursNull = true;
   }    
   public boolean isAoHoursNull() {
      return _aoHoursNull;
   }
      
   /**
    * cfmuHours: ( Integer )
    */   
   private int _cfmuHours;
   private boolean _cfmuHoursNull = true;  
   public void setCfmuHours(int _cfmuHours) {
      this._cfmuHours = _cfmuHours;
      _cfmuHoursNull = false;
   }    
   
   public int getCfmuHours() {
      if(_cfmuHoursNull) {
         throw new UndefinedPrimitiveFieldException("cfmuHours");
      }

      return _cfmuHours;
   }
   
   public void setCfmuHoursNull() {
      _cfmuHoursNull = true;
   }    
   public boolean isCfmuHoursNull() {
      return _cfmuHoursNull;
   }
      
   /**
    * Returns 0 for every instance, which keeps hashCode consistent with the attribute-by-attribute
    * equals, since any two equal queries share the same code.
    */
   @Override
    public int hashCode() {      
      int code = 0;
      
      return code;
   }  

   /**
    * Only a ComplexModelObject can compare equal; anything else, null included, yields false, and
    * otherwise a new IEM EqualsContext is built per call and deepEquals decides.
    */
   @Override
   public final boolean equals(Object o) {
      if (o instanceof ComplexModelObject) {
         return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
      }

      return false;
   }

   /**
    * Version built from the numbers 24, 0, 0; the validate overloads that take no version validate
    * against it.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0} );
   /**
    * Validates under the given role with the default validation context and CURRENT_VERSION.
    */
   @Override
   public final ClassTypeValidationError validate(String role) {
      return validate(role, CURRENT_VERSION);
   }
   @Override
   public final ClassTypeValidationError validate(String role, NMVersion version) {
      // Builds a context from the default validation context and the given role.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   /**
    * Keeps the caller's context but supplies CURRENT_VERSION.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context) {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Starts a delta against o with a new IEM DeltaContext built for this call.
    */
   @Override
   public final ClassTypeDelta delta(ModelObject o) {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Returns a deep copy made under a new IEM CopyContext; the enum attributes pass through their
    * engines' deepCopy and the primitives are copied with their flags.
    */
   @Override
   public EHelpdeskStatsQuery copy() {
     return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   /**
    * Identity short-circuits to true; otherwise o must be an EHelpdeskStatsQuery, and the eight
    * engine comparisons run in declaration order, stopping at the first that reports false because
    * of the && chain.
    */
   public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
      boolean equals = this == o;
      
      if(!equals && o instanceof EHelpdeskStatsQuery) {
         EHelpdeskStatsQuery that = (EHelpdeskStatsQuery) o;
         
         // Primitive attributes pass both value and null flag from each side, so the engine
         // receives whether each side is set and not only the stored number.
         equals = Engine.instance._scope.deepEquals(_scope, that._scope, context) &&
         Engine.instance._date.deepEquals(_date, _dateNull, that._date, that._dateNull, context) &&
         Engine.instance._month.deepEquals(_month, that._month, context) &&
         Engine.instance._year.deepEquals(_year, _yearNull, that._year, that._yearNull, context) &&
         Engine.instance._warningDelay.deepEquals(_warningDelay, _warningDelayNull, that._warningDelay, that._warningDelayNull, context) &&
         Engine.instance._alarmDelay.deepEquals(_alarmDelay, _alarmDelayNull, that._alarmDelay, that._alarmDelayNull, context) &&
         Engine.instance._aoHours.deepEquals(_aoHours, _aoHoursNull, that._aoHours, that._aoHoursNull, context) &&
         Engine.instance._cfmuHours.deepEquals(_cfmuHours, _cfmuHoursNull, that._cfmuHours, that._cfmuHoursNull, context);
      }
      
      return equals;
   }

   /**
    * The first visit marks the object, validates it and records the result, and any later visit in
    * the same context returns the recorded error, which may be null when nothing failed.
    */
   @Override
   public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null ;
      
      if(context.wasVisited(this)) {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      } else {
         // Marking before validateClass means a visit that reaches this object again while it is
         // still being validated takes the first branch instead of recursing.
         context.setVisited(this);

         error =  validateClass(context, version);
         
         // The result is stored even when it is null, so a clean object is not validated twice in
         // one context.
         context.setVisitedDetails(this, error);
      }
             
      return error;
   }

   /**
    * Combines a version check with the attribute errors; isSupportedBy always returns true in this
    * final class, so the unsupported-version error is never built and error is null until
    * ClassTypeEngine.add merges in the attribute results.
    */
   protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
      ClassTypeValidationError error = null;

      if(!isSupportedBy(version)) {
          error = new ClassTypeValidationError();
          error.setUnsupportedVersion(version.format(3));
      }

      // Attribute errors are gathered whatever the version check produced.
      List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

  
      // This class supplies no element-level or named validation errors, so both are passed as
      // null.
      String[] emElementErrorsStr =  null;
      
      Map<String, List<ValidationError>> validationErrorsStr = null;

      // The merged result is what validate records in the context for this object.
      error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

      return error;
   }

   /**
    * Starts from null and lets AttributeEngine.add accumulate each attribute's result in
    * declaration order; each primitive is validated together with its null flag.
    */
   private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
      List<AttributeValidationError> errors = null;

      errors = AttributeEngine.add(errors, Engine.instance._scope.validate(_scope, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._date.validate(_date, _dateNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._month.validate(_month, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._year.validate(_year, _yearNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._warningDelay.validate(_warningDelay, _warningDelayNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._alarmDelay.validate(_alarmDelay, _alarmDelayNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._aoHours.validate(_aoHours, _aoHoursNull, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._cfmuHours.validate(_cfmuHours, _cfmuHoursNull, context, version));

      return errors;
   }   

   /**
    * Builds an empty instance, whose null flags all start true, then overwrites every field from
    * this one.
    */
   @Override 
   public EHelpdeskStatsQuery deepCopy(CopyContext context) {
      EHelpdeskStatsQuery copy = new EHelpdeskStatsQuery();
      deepCopyAttributes(copy,context);
      return copy;
   }

   /**
    * Each primitive value and its flag must be copied as a pair; copying only the value would
    * leave the copy's flag at true, and getDate on the copy would throw.
    */
   protected void deepCopyAttributes(EHelpdeskStatsQuery copy, CopyContext context) {
      // The enum references go through the attribute engines' deepCopy with the shared context,
      // and the result is cast back to its enum type.
      copy._scope = (StatsTimeScope) Engine.instance._scope.deepCopy(_scope, context);     
      copy._date = _date;
      copy._dateNull = _dateNull;     
      copy._month = (StatsMonths) Engine.instance._month.deepCopy(_month, context);     
      copy._year = _year;
      copy._yearNull = _yearNull;     
      copy._warningDelay = _warningDelay;
      copy._warningDelayNull = _warningDelayNull;     
      copy._alarmDelay = _alarmDelay;
      copy._alarmDelayNull = _alarmDelayNull;     
      copy._aoHours = _aoHours;
      copy._aoHoursNull = _aoHoursNull;     
      copy._cfmuHours = _cfmuHours;
      copy._cfmuHoursNull = _cfmuHoursNull;     
   }
   
   /**
    * Produces null when no attribute differs, and otherwise a ClassTypeDelta for one of three
    * cases: o null, type ids different, or attribute differences.
    */
   @Override
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
      ClassTypeDelta delta = null;
      // The visited key is the pair (this, o), so the same object compared against two different
      // partners gets two separate cache entries.
      IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

      if(context.wasVisited(identityPair)) {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      } else {
         context.setVisited(identityPair);

         // A null partner yields a whole-object delta whose null flag goes from FALSE on this side
         // to TRUE on the other, without looking at any attribute.
         if(o == null) {
            // whole object delta
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if(!typeId().equals(o.typeId())) {
            // whole object delta
            delta = new ClassTypeDelta();
            // Different type ids yield a whole-object delta carrying both ids, and attributes are
            // not compared at all; the cast below relies on the ids being equal.
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else {
            //attribute delta
            List<AttributeDelta> attributeDeltaList = deltaAttributes((EHelpdeskStatsQuery) o, context);
            // A null list means no attribute produced a delta, so delta stays null; otherwise the
            // list is copied into an array sized to it and tagged with this type id.
            if (attributeDeltaList != null) {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }

         }
         
         // Only non-null results are recorded, so a pair found equal is marked visited but has no
         // stored details, and a later visit returns whatever getVisitedDetails gives for it.
         if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      
      return delta;
   }
   
  
   /**
    * Without a class policy for TYPE_ID every attribute is compared; with one, only the attributes
    * the policy contains are compared, each with the algorithm the policy names for it.
    */
   protected List<AttributeDelta> deltaAttributes(EHelpdeskStatsQuery that, DeltaContext context) {
      List<AttributeDelta> deltas = null;

      ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
      if (classPolicy == null){
         deltas = AttributeEngine.add(deltas, Engine.instance._scope.delta(_scope, that._scope, context));
         // Unset primitives are boxed to null, so a value left behind by setDateNull never reaches
         // the engine.
         deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_dateNull ? null : Long.valueOf(_date), that._dateNull ? null : Long.valueOf(that._date), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._month.delta(_month, that._month, context));
         // For example, this year set to 2024 and the other side's year unset becomes
         // delta(Integer 2024, null, context).
         deltas = AttributeEngine.add(deltas, Engine.instance._year.delta(_yearNull ? null : Integer.valueOf(_year), that._yearNull ? null : Integer.valueOf(that._year), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._warningDelay.delta(_warningDelayNull ? null : Long.valueOf(_warningDelay), that._warningDelayNull ? null : Long.valueOf(that._warningDelay), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._alarmDelay.delta(_alarmDelayNull ? null : Long.valueOf(_alarmDelay), that._alarmDelayNull ? null : Long.valueOf(that._alarmDelay), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._aoHours.delta(_aoHoursNull ? null : Integer.valueOf(_aoHours), that._aoHoursNull ? null : Integer.valueOf(that._aoHours), context));
         deltas = AttributeEngine.add(deltas, Engine.instance._cfmuHours.delta(_cfmuHoursNull ? null : Integer.valueOf(_cfmuHours), that._cfmuHoursNull ? null : Integer.valueOf(that._cfmuHours), context));
      } else {
         // An attribute the policy does not contain is skipped, so it contributes nothing even
         // when the two sides differ.
         if (classPolicy.containsAttribute(Attributes.scope)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.scope);
            deltas = AttributeEngine.add(deltas, Engine.instance._scope.delta(_scope, that._scope, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.date)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.date);
            deltas = AttributeEngine.add(deltas, Engine.instance._date.delta(_dateNull ? null : Long.valueOf(_date), that._dateNull ? null : Long.valueOf(that._date), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.month)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.month);
            deltas = AttributeEngine.add(deltas, Engine.instance._month.delta(_month, that._month, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.year)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.year);
            deltas = AttributeEngine.add(deltas, Engine.instance._year.delta(_yearNull ? null : Integer.valueOf(_year), that._yearNull ? null : Integer.valueOf(that._year), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.warningDelay)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.warningDelay);
            deltas = AttributeEngine.add(deltas, Engine.instance._warningDelay.delta(_warningDelayNull ? null : Long.valueOf(_warningDelay), that._warningDelayNull ? null : Long.valueOf(that._warningDelay), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.alarmDelay)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alarmDelay);
            deltas = AttributeEngine.add(deltas, Engine.instance._alarmDelay.delta(_alarmDelayNull ? null : Long.valueOf(_alarmDelay), that._alarmDelayNull ? null : Long.valueOf(that._alarmDelay), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.aoHours)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoHours);
            deltas = AttributeEngine.add(deltas, Engine.instance._aoHours.delta(_aoHoursNull ? null : Integer.valueOf(_aoHours), that._aoHoursNull ? null : Integer.valueOf(that._aoHours), algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.cfmuHours)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cfmuHours);
            deltas = AttributeEngine.add(deltas, Engine.instance._cfmuHours.delta(_cfmuHoursNull ? null : Integer.valueOf(_cfmuHours), that._cfmuHoursNull ? null : Integer.valueOf(that._cfmuHours), algorithm, context));
         }
      }

      return deltas;
   }

   /**
    * Names each attribute for its AttributeEngine and for ClassDeltaPolicy lookups; the
    * declaration order matches the order every walk in the class uses.
    */
   public static enum Attributes implements Versioned {
      scope,
      date,
      month,
      year,
      warningDelay,
      alarmDelay,
      aoHours,
      cfmuHours;

      /**
       * Every attribute reports support for any version, since the argument is never read.
       */
      public boolean isSupportedBy(NMVersion version) {
         return true;
      }
   }

   /**
    * Always true for any version, which is why validateClass never adds an unsupported-version
    * error.
    */
   public boolean isSupportedBy(NMVersion version) {
      return true;
   }

   /**
    * One shared instance holds the per-attribute engines used by the EHelpdeskStatsQuery methods
    * above; the engine fields are assigned only in initialise, so they are null until it has run.
    */
   public static final class Engine extends ClassEngine {      
      /**
       * Passes the class with isAbstract false and isFinal true, matching the final, concrete
       * class declaration.
       */
      public static final EHelpdeskStatsQuery.Engine instance = new EHelpdeskStatsQuery.Engine(EHelpdeskStatsQuery.class, false, true);

      /**
       * One engine per attribute, read by deepEquals, validateAttributes, deepCopyAttributes and
       * deltaAttributes.
       */
      public AttributeEngine<Attributes> _scope; 
      public AttributeEngine<Attributes> _date; 
      public AttributeEngine<Attributes> _month; 
      public AttributeEngine<Attributes> _year; 
      public AttributeEngine<Attributes> _warningDelay; 
      public AttributeEngine<Attributes> _alarmDelay; 
      public AttributeEngine<Attributes> _aoHours; 
      public AttributeEngine<Attributes> _cfmuHours; 
      
      protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
         super((Class) type, isAbstract, isFinal);
      }
      
      /**
       * Calls the superclass initialise first, then builds each attribute engine from a default
       * type engine plus two per-context maps that are left empty here.
       */
      @Override
      protected void initialise() {
         super.initialise();

         // A single set instance is passed to all eight attribute engines, so anything one of them
         // adds to it is visible to the others.
         HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
         TypeEngine scopeDefaultEngine = new EnumTypeEngine(StatsTimeScope.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> scopeContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> scopeContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         // Scope is the only attribute constructed with false as the second argument; the other
         // seven pass true.
         this._scope = new AttributeEngine<Attributes>(Attributes.scope, false, (TypeEngine)scopeDefaultEngine, scopeContextualEngines, scopeContextualOptionality, affectingContexts);
         // The date long is typed through a TypedefTypeEngine over DateTimeEngine rather than a
         // plain LongTypeEngine.
         TypeEngine dateDefaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> dateContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> dateContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._date = new AttributeEngine<Attributes>(Attributes.date, true, (TypeEngine)dateDefaultEngine, dateContextualEngines, dateContextualOptionality, affectingContexts);
         TypeEngine monthDefaultEngine = new EnumTypeEngine(StatsMonths.Engine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> monthContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> monthContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._month = new AttributeEngine<Attributes>(Attributes.month, true, (TypeEngine)monthDefaultEngine, monthContextualEngines, monthContextualOptionality, affectingContexts);
         // Year, aoHours and cfmuHours share this IntTypeEngine configuration, and both delays use
         // the matching LongTypeEngine one.
         TypeEngine yearDefaultEngine = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> yearContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> yearContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._year = new AttributeEngine<Attributes>(Attributes.year, true, (TypeEngine)yearDefaultEngine, yearContextualEngines, yearContextualOptionality, affectingContexts);
         TypeEngine warningDelayDefaultEngine = new LongTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> warningDelayContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> warningDelayContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._warningDelay = new AttributeEngine<Attributes>(Attributes.warningDelay, true, (TypeEngine)warningDelayDefaultEngine, warningDelayContextualEngines, warningDelayContextualOptionality, affectingContexts);
         TypeEngine alarmDelayDefaultEngine = new LongTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> alarmDelayContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> alarmDelayContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._alarmDelay = new AttributeEngine<Attributes>(Attributes.alarmDelay, true, (TypeEngine)alarmDelayDefaultEngine, alarmDelayContextualEngines, alarmDelayContextualOptionality, affectingContexts);
         TypeEngine aoHoursDefaultEngine = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> aoHoursContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aoHoursContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._aoHours = new AttributeEngine<Attributes>(Attributes.aoHours, true, (TypeEngine)aoHoursDefaultEngine, aoHoursContextualEngines, aoHoursContextualOptionality, affectingContexts);
         TypeEngine cfmuHoursDefaultEngine = new IntTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cfmuHoursContextualEngines =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> cfmuHoursContextualOptionality =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         this._cfmuHours = new AttributeEngine<Attributes>(Attributes.cfmuHours, true, (TypeEngine)cfmuHoursDefaultEngine, cfmuHoursContextualEngines, cfmuHoursContextualOptionality, affectingContexts);
   
      }

      /**
       * Returns a blank query with both enum references null and all six primitives unset.
       */
      @Override
      public EHelpdeskStatsQuery create(){
         return new EHelpdeskStatsQuery();
      }
   }
}
