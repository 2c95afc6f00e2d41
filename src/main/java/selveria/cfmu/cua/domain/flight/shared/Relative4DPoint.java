package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.FloatTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DurationEngine;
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
import java.util.Set;

/**
 * Point with three optional attributes. Each is held as a primitive plus a Null flag, since a
 * primitive cannot be null. Every flag starts true, so a new instance has all three undefined.
 * Equality, validation, copy and delta all go through the shared Engine instance.
 */
public class Relative4DPoint
   implements ModelClass
{
   private static final long serialVersionUID = 1L;

   /**
    * Keys for the attributes. A ClassDeltaPolicy uses them to select which ones a delta compares.
    * Every version supports all of them.
    */
   public enum Attributes
      implements Versioned
   {
      cumulativeDistance,
      altitude,
      elapsedTime;

      public boolean isSupportedBy(NMVersion version)
      {
         return true;
      }
   }

   /**
    * The type identifier for the CFMUIEM_FLIGHT_SHARED_RELATIVE4DPOINT data type.
    */
   public static final java.lang.String TYPE_ID = "_flight_shared_Relative4DPoint";

   /**
    * Compared with the other object's identifier in delta before any attribute is looked at.
    */
   public String typeId()
   {
      return TYPE_ID;
   }

   /**
    * The instance itself is its delta identity.
    */
   public Object deltaId()
   {
      return this;
   }

   /**
    * The invoker class is ignored, so the identifier is the same for every caller.
    */
   public String typeId(Class<?> invokerClass)
   {
      return typeId();
   }

   /**
    * The "Relative4DPoint" object type allows to identify a point in horizontal
    * space, vertical space and also in time:
    * - horizontal: with a number representing the distance from the first point
    * of the first leg of the route (measured along the route trajectory),
    * - vertical: with a snapshot Altitude in feet,
    * - temporal: with the time passed from the first crossing of the flight
    * level (for profile points)
    * or the time passed from the
    * departure time for Suggested data (for structural points and lateral
    * deviations)
    * 
    * 
    * <p>
    * <b>Internal use only - property methods for the {@link cumulativeDistance} field.</b>
    * </p>
    */
   private float _cumulativeDistance;
   /**
    * <b>Internal use only - property methods for the {@link cumulativeDistance} field.</b>
    */
   private boolean _cumulativeDistanceNull = true;

   /**
    * Sets the value of the attribute {@link cumulativeDistance}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The "Relative4DPoint" object type allows to identify a point in horizontal
    * space, vertical space and also in time:
    * - horizontal: with a number representing the distance from the first point
    * of the first leg of the route (measured along the route trajectory),
    * - vertical: with a snapshot Altitude in feet,
    * - temporal: with the time passed from the first crossing of the flight
    * level (for profile points)
    * or the time passed from the
    * departure time for Suggested data (for structural points and lateral
    * deviations)
    * 
    * <p>
    * 
    * @param cumulativeDistance the value for the attribute {@link cumulativeDistance}.
    * @uml.property  name="cumulativeDistance"
    */
   public void setCumulativeDistance(float cumulativeDistance)
   {
      // Setting a value also marks it defined. This includes 0.0, which only the flag
      // distinguishes from undefined.
      _cumulativeDistance = cumulativeDistance;
      _cumulativeDistanceNull = false;
   }

   /**
    * Returns the value of the attribute {@link cumulativeDistance}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The "Relative4DPoint" object type allows to identify a point in horizontal
    * space, vertical space and also in time:
    * - horizontal: with a number representing the distance from the first point
    * of the first leg of the route (measured along the route trajectory),
    * - vertical: with a snapshot Altitude in feet,
    * - temporal: with the time passed from the first crossing of the flight
    * level (for profile points)
    * or the time passed from the
    * departure time for Suggested data (for structural points and lateral
    * deviations)
    * 
    * <p>
    * 
    * @return the value of the attribute {@link cumulativeDistance}.
    * @throws UndefinedPrimitiveFieldException if the attribute has not been
    *         defined.
    * @uml.property  name="cumulativeDistance"
    */
   public float getCumulativeDistance()
   {
      // Throws rather than returning the stored number. That number may be the default 0.0 or a
      // value left behind by setCumulativeDistanceNull.
      if(_cumulativeDistanceNull)
      {
         throw new UndefinedPrimitiveFieldException("cumulativeDistance");
      }
      return _cumulativeDistance;
   }

   /**
    * Undefines the value of the attribute {@link cumulativeDistance}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The "Relative4DPoint" object type allows to identify a point in horizontal
    * space, vertical space and also in time:
    * - horizontal: with a number representing the distance from the first point
    * of the first leg of the route (measured along the route trajectory),
    * - vertical: with a snapshot Altitude in feet,
    * - temporal: with the time passed from the first crossing of the flight
    * level (for profile points)
    * or the time passed from the
    * departure time for Suggested data (for structural points and lateral
    * deviations)
    * 
    * <p>
    * 
    * @uml.property  name="cumulativeDistance"
    */
   public void setCumulativeDistanceNull()
   {
      // Only the flag changes. The old number stays in the field, but the getter no longer returns
      // it.
      _cumulativeDistanceNull = true;
   }

   /**
    * Checks if the value of the attribute {@link cumulativeDistance} is null.
    * Unless this method explicitly returns <tt>true</tt>, you can assume
    * that {@link getCumulativeDistance} will return a valid value.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The "Relative4DPoint" object type allows to identify a point in horizontal
    * space, vertical space and also in time:
    * - horizontal: with a number representing the distance from the first point
    * of the first leg of the route (measured along the route trajectory),
    * - vertical: with a snapshot Altitude in feet,
    * - temporal: with the time passed from the first crossing of the flight
    * level (for profile points)
    * or the time passed from the
    * departure time for Suggested data (for structural points and lateral
    * deviations)
    * 
    * <p>
    * 
    * @return <tt>true</tt> if the value of the attribute {@link cumulativeDistance} is null,
    * <tt>false</tt> otherwise.
    * @uml.property  name="cumulativeDistance"
    */
   public boolean isCumulativeDistanceNull()
   {
      return _cumulativeDistanceNull;
   }

   /**
    * Here referred to the ground-mean-sea-level(GMSL) for lateral Suggested data;
    * in the other cases referred to the pressure altitude : the aircraft vertical
    * position is given as a number of 100 feet - flight levels -, or a number of
    * feet plus the "feet" unit of measurement (ft, ").
    * At ETFMS level, the transition layer is at Flight Level 04, therefore below
    * Transition Level the altitude is always expressed in feet. In spite of the
    * source of the data being able to handle altitudes expressed in meter, the
    * altitude is always expressed in feet, since ETFMS itself only handles altitude
    * in feet.
    * <br>
    * The conversion from meter to feet, and conversely, must be done in accordance
    * to the ICAO Standards in terms of unit conversion values (at least 3 decimal
    * figures) and units (e.g. for feet: US feet or real feet ?)
    * <br>
    * example: FL230
    * 
    * 
    * <p>
    * <b>Internal use only - property methods for the {@link altitude} field.</b>
    * </p>
    */
   private float _altitude;
   /**
    * <b>Internal use only - property methods for the {@link altitude} field.</b>
    */
   private boolean _altitudeNull = true;

   /**
    * Sets the value of the attribute {@link altitude}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * Here referred to the ground-mean-sea-level(GMSL) for lateral Suggested
    * data;
    * in the other cases referred to the pressure altitude : the aircraft
    * vertical
    * position is given as a number of 100 feet - flight levels -, or a number
    * of
    * feet plus the "feet" unit of measurement (ft, ").
    * At ETFMS level, the transition layer is at Flight Level 04, therefore
    * below
    * Transition Level the altitude is always expressed in feet. In spite of th
    * source of the data being able to handle altitudes expressed in meter, the
    * altitude is always expressed in feet, since ETFMS itself only handles
    * altitude
    * in feet.
    * <br>
    * The conversion from meter to feet, and conversely, must be done in
    * accordance
    * to the ICAO Standards in terms of unit conversion values (at least 3
    * decimal
    * figures) and units (e.g. for feet: US feet or real feet ?)
    * <br>
    * example: FL230
    * 
    * <p>
    * 
    * @param altitude the value for the attribute {@link altitude}.
    * @uml.property  name="altitude"
    */
   public void setAltitude(float altitude)
   {
      // Same defined/undefined scheme as cumulativeDistance.
      _altitude = altitude;
      _altitudeNull = false;
   }

   /**
    * Returns the value of the attribute {@link altitude}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * Here referred to the ground-mean-sea-level(GMSL) for lateral Suggested
    * data;
    * in the other cases referred to the pressure altitude : the aircraft
    * vertical
    * position is given as a number of 100 feet - flight levels -, or a number
    * of
    * feet plus the "feet" unit of measurement (ft, ").
    * At ETFMS level, the transition layer is at Flight Level 04, therefore
    * below
    * Transition Level the altitude is always expressed in feet. In spite of th
    * source of the data being able to handle altitudes expressed in meter, the
    * altitude is always expressed in feet, since ETFMS itself only handles
    * altitude
    * in feet.
    * <br>
    * The conversion from meter to feet, and conversely, must be done in
    * accordance
    * to the ICAO Standards in terms of unit conversion values (at least 3
    * decimal
    * figures) and units (e.g. for feet: US feet or real feet ?)
    * <br>
    * example: FL230
    * 
    * <p>
    * 
    * @return the value of the attribute {@link altitude}.
    * @throws UndefinedPrimitiveFieldException if the attribute has not been
    *         defined.
    * @uml.property  name="altitude"
    */
   public float getAltitude()
   {
      // Throws while undefined; check isAltitudeNull first to avoid the exception.
      if(_altitudeNull)
      {
         throw new UndefinedPrimitiveFieldException("altitude");
      }
      return _altitude;
   }

   /**
    * Undefines the value of the attribute {@link altitude}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * Here referred to the ground-mean-sea-level(GMSL) for lateral Suggested
    * data;
    * in the other cases referred to the pressure altitude : the aircraft
    * vertical
    * position is given as a number of 100 feet - flight levels -, or a number
    * of
    * feet plus the "feet" unit of measurement (ft, ").
    * At ETFMS level, the transition layer is at Flight Level 04, therefore
    * below
    * Transition Level the altitude is always expressed in feet. In spite of th
    * source of the data being able to handle altitudes expressed in meter, the
    * altitude is always expressed in feet, since ETFMS itself only handles
    * altitude
    * in feet.
    * <br>
    * The conversion from meter to feet, and conversely, must be done in
    * accordance
    * to the ICAO Standards in terms of unit conversion values (at least 3
    * decimal
    * figures) and units (e.g. for feet: US feet or real feet ?)
    * <br>
    * example: FL230
    * 
    * <p>
    * 
    * @uml.property  name="altitude"
    */
   public void setAltitudeNull()
   {
      // Only the flag changes; the previous value remains stored but hidden.
      _altitudeNull = true;
   }

   /**
    * Checks if the value of the attribute {@link altitude} is null.
    * Unless this method explicitly returns <tt>true</tt>, you can assume
    * that {@link getAltitude} will return a valid value.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * Here referred to the ground-mean-sea-level(GMSL) for lateral Suggested
    * data;
    * in the other cases referred to the pressure altitude : the aircraft
    * vertical
    * position is given as a number of 100 feet - flight levels -, or a number
    * of
    * feet plus the "feet" unit of measurement (ft, ").
    * At ETFMS level, the transition layer is at Flight Level 04, therefore
    * below
    * Transition Level the altitude is always expressed in feet. In spite of th
    * source of the data being able to handle altitudes expressed in meter, the
    * altitude is always expressed in feet, since ETFMS itself only handles
    * altitude
    * in feet.
    * <br>
    * The conversion from meter to feet, and conversely, must be done in
    * accordance
    * to the ICAO Standards in terms of unit conversion values (at least 3
    * decimal
    * figures) and units (e.g. for feet: US feet or real feet ?)
    * <br>
    * example: FL230
    * 
    * <p>
    * 
    * @return <tt>true</tt> if the value of the attribute {@link altitude} is null,
    * <tt>false</tt> otherwise.
    * @uml.property  name="altitude"
    */
   public boolean isAltitudeNull()
   {
      return _altitudeNull;
   }

   /**
    * The value of the time spent: with flight level rate (i.e. 1'/trip) for
    * profile points, with klt for lateral suggested data, in the other cases
    * with the averaged speed as defined in the Flight .
    * <br>
    * It is expressed with Format = h'mm'(optionally0.s with s = 1/10 min)
    * example: 1h10' = FL240 = 65deg Flight of 1h with a speeed of 420klt
    * 
    * 
    * <p>
    * <b>Internal use only - property methods for the {@link elapsedTime} field.</b>
    * </p>
    */
   private long _elapsedTime;
   /**
    * <b>Internal use only - property methods for the {@link elapsedTime} field.</b>
    */
   private boolean _elapsedTimeNull = true;

   /**
    * Sets the value of the attribute {@link elapsedTime}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The value of the time spent: with flight level rate (i.e. 1'/trip) for
    * profile points, with klt for lateral suggested data, in the other cases
    * with the averaged speed as defined in the Flight .
    * <br>
    * It is expressed with Format = h'mm'(optionally0.s with s = 1/10 min)
    * example: 1h10' = FL240 = 65deg Flight of 1h with a speeed of 420klt
    * 
    * <p>
    * 
    * @param elapsedTime the value for the attribute {@link elapsedTime}.
    * @uml.property  name="elapsedTime"
    */
   public void setElapsedTime(long elapsedTime)
   {
      // Held as a long and typed through DurationEngine in the Engine, unlike the two float
      // attributes.
      _elapsedTime = elapsedTime;
      _elapsedTimeNull = false;
   }

   /**
    * Returns the value of the attribute {@link elapsedTime}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The value of the time spent: with flight level rate (i.e. 1'/trip) for
    * profile points, with klt for lateral suggested data, in the other cases
    * with the averaged speed as defined in the Flight .
    * <br>
    * It is expressed with Format = h'mm'(optionally0.s with s = 1/10 min)
    * example: 1h10' = FL240 = 65deg Flight of 1h with a speeed of 420klt
    * 
    * <p>
    * 
    * @return the value of the attribute {@link elapsedTime}.
    * @throws UndefinedPrimitiveFieldException if the attribute has not been
    *         defined.
    * @uml.property  name="elapsedTime"
    */
   public long getElapsedTime()
   {
      // Throws while undefined, so an unset time is never read as 0.
      if(_elapsedTimeNull)
      {
         throw new UndefinedPrimitiveFieldException("elapsedTime");
      }
      return _elapsedTime;
   }

   /**
    * Undefines the value of the attribute {@link elapsedTime}.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The value of the time spent: with flight level rate (i.e. 1'/trip) for
    * profile points, with klt for lateral suggested data, in the other cases
    * with the averaged speed as defined in the Flight .
    * <br>
    * It is expressed with Format = h'mm'(optionally0.s with s = 1/10 min)
    * example: 1h10' = FL240 = 65deg Flight of 1h with a speeed of 420klt
    * 
    * <p>
    * 
    * @uml.property  name="elapsedTime"
    */
   public void setElapsedTimeNull()
   {
      // Only the flag changes; the stored long remains but is hidden.
      _elapsedTimeNull = true;
   }

   /**
    * Checks if the value of the attribute {@link elapsedTime} is null.
    * Unless this method explicitly returns <tt>true</tt>, you can assume
    * that {@link getElapsedTime} will return a valid value.
    * 
    * <b>Description from {@link Relative4DPoint}:</b>
    * <br>
    * The value of the time spent: with flight level rate (i.e. 1'/trip) for
    * profile points, with klt for lateral suggested data, in the other cases
    * with the averaged speed as defined in the Flight .
    * <br>
    * It is expressed with Format = h'mm'(optionally0.s with s = 1/10 min)
    * example: 1h10' = FL240 = 65deg Flight of 1h with a speeed of 420klt
    * 
    * <p>
    * 
    * @return <tt>true</tt> if the value of the attribute {@link elapsedTime} is null,
    * <tt>false</tt> otherwise.
    * @uml.property  name="elapsedTime"
    */
   public boolean isElapsedTimeNull()
   {
      return _elapsedTimeNull;
   }

   /**
    * A constant hash is consistent with any equals, so equal points always hash alike. It also
    * puts all instances in one hash bucket.
    */
   public int hashCode()
   {
      int code = 0;
      return code;
   }

   /**
    * Final, so subclasses cannot change it. Any ComplexModelObject goes to deepEquals with a fresh
    * context. Anything else, including null, is unequal.
    */
   public final boolean equals(Object o)
   {
      if(o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject) o,
                           new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * Version used by the validate overloads that take none.
    */
   private static final NMVersion CURRENT_VERSION =
                                                  NMVersion.getNMVersion(new int[] {
                                                     24,
                                                     0,
                                                     0 });

   public final ClassTypeValidationError validate(String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   public final ClassTypeValidationError validate(String role,
                                                  NMVersion version)
   {
      // The shared default ValidationContext is cast to the engine's own ValidationContext type,
      // which ValidateContext expects.
      return validate(new ValidateContext(ExchangeModelType.IEM,
                                          (selveria.cfmu.common.em.engine.ValidationContext) ValidationContext.DEFAULT,
                                          role),
                      version);
   }

   public ClassTypeValidationError validate(ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   /**
    * Each call starts a fresh DeltaContext, so no visited pairs carry over between calls.
    */
   public final ClassTypeDelta delta(ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   /**
    * Same as deepCopy with a fresh CopyContext.
    */
   public Relative4DPoint copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(ComplexModelObject o,
                             EqualsContext context)
   {
      // The same reference is equal at once. Otherwise the three attributes are compared in
      // declaration order, each with its value and Null flag, stopping at the first mismatch. An
      // object that is not a Relative4DPoint is unequal.
      boolean equals = this == o;

      if(!equals && (o instanceof Relative4DPoint))
      {
         Relative4DPoint that = (Relative4DPoint) o;
         equals =
                Engine.instance._cumulativeDistance.deepEquals(_cumulativeDistance,
                                                               _cumulativeDistanceNull,
                                                               that._cumulativeDistance,
                                                               that._cumulativeDistanceNull,
                                                               context)
                      && Engine.instance._altitude.deepEquals(_altitude,
                                                              _altitudeNull,
                                                              that._altitude,
                                                              that._altitudeNull,
                                                              context)
                      && Engine.instance._elapsedTime.deepEquals(_elapsedTime,
                                                                 _elapsedTimeNull,
                                                                 that._elapsedTime,
                                                                 that._elapsedTimeNull,
                                                                 context);
      }

      return equals;
   }

   public ClassTypeValidationError validate(ValidateContext context,
                                            NMVersion version)
   {
      ClassTypeValidationError error = null;

      // Memoised per instance. The instance is marked visited before validating, so a repeated
      // visit within one context returns the stored result instead of validating again.
      if(context.wasVisited(this))
      {
         error = (ClassTypeValidationError) context.getVisitedDetails(this);
      }
      else
      {
         context.setVisited(this);

         error = validateClass(context, version);

         context.setVisitedDetails(this, error);
      }

      return error;
   }

   protected ClassTypeValidationError validateClass(ValidateContext context,
                                                    NMVersion version)
   {
      ClassTypeValidationError error = null;
      // isSupportedBy here is always true, so this branch only applies where it is overridden.
      if(!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         error.setUnsupportedVersion(version.format(3));
      }

      List<AttributeValidationError> attributeValidationErrorList =
                                                                  validateAttributes(context,
                                                                                     version);

      // Passed as null, since this class has no element-level or contextual errors of its own.
      String[] emElementErrorsStr = null;

      Map<String, List<ValidationError>> validationErrorsStr = null;

      error =
            ClassTypeEngine.add(typeId(), error,
                                attributeValidationErrorList,
                                emElementErrorsStr, validationErrorsStr);
      return error;
   }

   private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                             NMVersion version)
   {
      List<AttributeValidationError> errors = null;

      // Errors are collected in the order cumulativeDistance, altitude, elapsedTime. The list
      // starts null, and each add returns the list to carry on.
      errors =
             AttributeEngine.add(errors,
                                 Engine.instance._cumulativeDistance.validate(_cumulativeDistance,
                                                                              _cumulativeDistanceNull,
                                                                              context,
                                                                              version));
      errors =
             AttributeEngine.add(errors,
                                 Engine.instance._altitude.validate(_altitude,
                                                                    _altitudeNull,
                                                                    context,
                                                                    version));
      errors =
             AttributeEngine.add(errors,
                                 Engine.instance._elapsedTime.validate(_elapsedTime,
                                                                       _elapsedTimeNull,
                                                                       context,
                                                                       version));

      return errors;
   }

   public Relative4DPoint deepCopy(CopyContext context)
   {
      // Starts from an empty instance and copies every field, so undefined attributes stay
      // undefined.
      Relative4DPoint copy = new Relative4DPoint();
      deepCopyAttributes(copy, context);
      return copy;
   }

   /**
    * Protected so a subclass can extend the copy with its own fields.
    */
   protected void deepCopyAttributes(Relative4DPoint copy,
                                     CopyContext context)
   {
      // Values are primitives, so plain assignment fully copies them and the context is not
      // needed. Each flag is copied with its value, including numbers hidden behind a set flag.
      copy._cumulativeDistance = _cumulativeDistance;
      copy._cumulativeDistanceNull = _cumulativeDistanceNull;
      copy._altitude = _altitude;
      copy._altitudeNull = _altitudeNull;
      copy._elapsedTime = _elapsedTime;
      copy._elapsedTimeNull = _elapsedTimeNull;
   }

   public ClassTypeDelta delta(ModelObject o,
                               DeltaContext context)
   {
      // A null result means no difference. Memoised per (this, o) pair; the pair is marked visited
      // before comparing, so re-entrant visits of the same pair do not recompute.
      ClassTypeDelta delta = null;

      IdentityPair<ModelObject> identityPair =
                                             new IdentityPair<ModelObject>(this,
                                                                           o);
      if(context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         // o absent: the null flag is false on the left and true on the right, and no attributes
         // are compared.
         if(o == null)
         {
            delta = new ClassTypeDelta();

            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);

            delta.setNullDelta(nullDelta);
         }
         else
         {
            // Different type: only the identifiers are recorded, and attributes are not compared.
            if(!typeId().equals(o.typeId()))
            {
               delta = new ClassTypeDelta();

               StringTypeDelta typeIdDelta = new StringTypeDelta();
               typeIdDelta.setLeft(typeId());
               typeIdDelta.setRight(o.typeId());

               delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
               // The cast relies on only Relative4DPoint instances reporting this TYPE_ID.
               List<AttributeDelta> attributeDeltaList =
                                                       deltaAttributes((Relative4DPoint) o,
                                                                       context);

               // A null list means no attribute differs, so delta stays null.
               if(attributeDeltaList != null)
               {
                  delta = new ClassTypeDelta();
                  delta.setTypeId(typeId());

                  AttributeDelta[] attributeDeltas =
                                                   new AttributeDelta[attributeDeltaList.size()];
                  attributeDeltaList.toArray(attributeDeltas);

                  delta.setAttributeDeltas(attributeDeltas);
               }
            }
         }

         // Only non-null results are stored. A pair with no difference is marked visited but has
         // no stored details.
         if(delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }

      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(Relative4DPoint that,
                                                  DeltaContext context)
   {
      List<AttributeDelta> deltas = null;

      // The policy is looked up by TYPE_ID. Without one, all three attributes are compared with
      // the default algorithm. With one, only the attributes it lists are compared, each with its
      // own TypeDeltaAlgorithm.
      ClassDeltaPolicy classPolicy =
                                   (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
      if(classPolicy == null)
      {
         // An undefined attribute is passed as null and a defined one is boxed, so undefined is
         // never confused with 0.0. For example, undefined against 350.0 becomes delta(null,
         // 350.0f).
         deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._cumulativeDistance.delta(_cumulativeDistanceNull
                                                                                                     ? null
                                                                                                     : _cumulativeDistance,
                                                                              that._cumulativeDistanceNull
                                                                                                          ? null
                                                                                                          : that._cumulativeDistance,
                                                                              context));
         deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._altitude.delta(_altitudeNull
                                                                                 ? null
                                                                                 : _altitude,
                                                                    that._altitudeNull
                                                                                      ? null
                                                                                      : that._altitude,
                                                                    context));
         // elapsedTime boxes to Long, not Float.
         deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._elapsedTime.delta(_elapsedTimeNull
                                                                                       ? null
                                                                                       : _elapsedTime,
                                                                       that._elapsedTimeNull
                                                                                            ? null
                                                                                            : that._elapsedTime,
                                                                       context));
      }
      else
      {
         // Attributes absent from the policy produce no delta, even when they differ.
         if(classPolicy.containsAttribute(Attributes.cumulativeDistance))
         {
            TypeDeltaAlgorithm algorithm =
                                         classPolicy.getTypeDeltaAlgorithm(Attributes.cumulativeDistance);
            deltas =
                   AttributeEngine.add(deltas,
                                       Engine.instance._cumulativeDistance.delta(_cumulativeDistanceNull
                                                                                                        ? null
                                                                                                        : _cumulativeDistance,
                                                                                 that._cumulativeDistanceNull
                                                                                                             ? null
                                                                                                             : that._cumulativeDistance,
                                                                                 algorithm,
                                                                                 context));
         }

         if(classPolicy.containsAttribute(Attributes.altitude))
         {
            TypeDeltaAlgorithm algorithm =
                                         classPolicy.getTypeDeltaAlgorithm(Attributes.altitude);
            deltas =
                   AttributeEngine.add(deltas,
                                       Engine.instance._altitude.delta(_altitudeNull
                                                                                    ? null
                                                                                    : _altitude,
                                                                       that._altitudeNull
                                                                                         ? null
                                                                                         : that._altitude,
                                                                       algorithm,
                                                                       context));
         }

         if(classPolicy.containsAttribute(Attributes.elapsedTime))
         {
            TypeDeltaAlgorithm algorithm =
                                         classPolicy.getTypeDeltaAlgorithm(Attributes.elapsedTime);
            deltas =
                   AttributeEngine.add(deltas,
                                       Engine.instance._elapsedTime.delta(_elapsedTimeNull
                                                                                          ? null
                                                                                          : _elapsedTime,
                                                                          that._elapsedTimeNull
                                                                                               ? null
                                                                                               : that._elapsedTime,
                                                                          algorithm,
                                                                          context));
         }
      }

      return deltas;
   }

   public boolean isSupportedBy(NMVersion version)
   {
      return true;
   }

   /**
    * Holds one AttributeEngine per attribute. The fields are assigned in initialise, not in the
    * constructor, and remain null until it has run.
    */
   public static class Engine
      extends ClassEngine
   {
      /**
       * Single shared engine, created when the class is initialised. It is neither abstract nor
       * final.
       */
      public static final Engine instance =
                                          new Engine(Relative4DPoint.class,
                                                     false, false);

      public AttributeEngine<Attributes> _cumulativeDistance;

      public AttributeEngine<Attributes> _altitude;

      public AttributeEngine<Attributes> _elapsedTime;

      protected Engine(Class<?> type,
                       boolean isAbstract,
                       boolean isFinal)
      {
         // Raw cast to satisfy the superclass constructor signature.
         super((Class) type, isAbstract, isFinal);
      }

      protected void initialise()
      {
         // Superclass set-up runs before the attribute engines are built.
         super.initialise();

         // One affectingContexts set is shared by all three attribute engines. The engine and
         // optionality maps are separate per attribute and left empty.
         Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                                                                                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         // cumulativeDistance and altitude get distinct but identically built float engines.
         TypeEngine defaultEngine = new FloatTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                                                                                                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                                                                                                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _cumulativeDistance =
                             new AttributeEngine<Attributes>(Attributes.cumulativeDistance,
                                                             false,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts);

         TypeEngine defaultEngine1 = new FloatTypeEngine(null, null, false, false);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                                                                                                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                                                                                                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _altitude =
                   new AttributeEngine<Attributes>(Attributes.altitude, false,
                                                   defaultEngine1,
                                                   contextualEngines1,
                                                   contextualOptionality1,
                                                   affectingContexts);

         // elapsedTime uses the Duration typedef instead of a float engine, matching its long
         // field.
         TypeEngine defaultEngine2 =
                                   new TypedefTypeEngine(DurationEngine.instance);
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                                                                                                 new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                                                                                                            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
         _elapsedTime =
                      new AttributeEngine<Attributes>(Attributes.elapsedTime,
                                                      false, defaultEngine2,
                                                      contextualEngines2,
                                                      contextualOptionality2,
                                                      affectingContexts);
      }

      /**
       * New instance with every attribute undefined.
       */
      public Relative4DPoint create()
      {
         return new Relative4DPoint();
      }
   }
}
