/*
 * Holds a model object made of two DateTime values and four optional integers, and implements deep
 * equality, validation, deep copy and delta computation for it. Each of these operations walks the
 * six attributes in a fixed order and hands each one to its own AttributeEngine, held in the
 * nested Engine singleton. Each integer is stored as a value plus a null flag, because a primitive
 * int cannot hold null; the flag decides whether the getter returns the value or throws.
 * Validation and delta computation record visited objects in their context, so a repeated or
 * re-entrant visit returns the stored result instead of recomputing. Delta computation can be
 * narrowed by a ClassDeltaPolicy looked up by TYPE_ID, which selects attributes through the
 * Attributes enum.
 */
package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VerticalAirspaceProfileExtentElement implements ModelClass {


    //~ Static fields/initializers ---------------------------------------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * The TypeId for this class.
     */
    public static final String TYPE_ID = "_map_VerticalAirspaceProfileExtentElement";


    //~ Instance fields --------------------------------------------------------------------------------------------------------------

    private
     DateTime _fromTime;

    /**
     * The two DateTime fields have no null flag: a null reference is their unset state, and it is
     * passed as is to the engines for equality, validation, copying and delta.
     */
    private
     DateTime _toTime;

    /**
     * Each int attribute is a value/flag pair, and the flag, not the value, decides whether the
     * attribute is set; the int keeps whatever was last stored in it.
     */
    private
     int _fromDistanceNm;
    /**
     * The flag starts at true, so a freshly constructed object has all four integers unset even
     * though their values are 0; getFromDistanceNm() on a new instance throws rather than
     * returning 0.
     */
    private
     boolean _fromDistanceNmNull=true;

    private
     int _toDistanceNm;
    private
     boolean _toDistanceNmNull=true;

    private
     int _fromFl;
    private
     boolean _fromFlNull=true;

    private
     int _toFl;
    private
     boolean _toFlNull=true;


    //~ Constructors -----------------------------------------------------------------------------------------------------------------

    /**
     * Creates a new (empty) VerticalAirspaceProfileExtentElement object.
     */
    public VerticalAirspaceProfileExtentElement()
      {
      }


    //~ Methods ----------------------------------------------------------------------------------------------------------------------

    /**
     * The type id of this object. It is used to resolve interfaces and factory construction.
     *
     * @return an identifier representing the type of this object.
     */
    public String typeId()
      {
        return TYPE_ID;
      }

    /**
     * Returns the delta id i.e. the objects real identifier. That identifier is completely outside of the scope of the data in the
     * class i.e. the literal identifier that points to this object in memory. This is different from the concept of the primary key
     * identifier in the relational model in that its only purpose is to identify this object during the execution of an algorithm.
     */
    public Object deltaId()
      {
        // Returns the object itself, so two instances with identical field data still have
        // different delta ids, unlike under equals().
        return this;
      }

    /**
     * Another type id method.
     */
    public String typeId(Class<?> invokerClass)
      {
        // The invoker class is ignored; every caller gets TYPE_ID.
        return this.typeId();
      }


    //~ Methods ----------------------------------------------------------------------------------------------------------------------


    public void setFromTime(DateTime _fromTime)
      {
        this._fromTime = _fromTime;
      }

    public DateTime getFromTime()
      {
        return _fromTime;
      }

    public void setToTime(DateTime _toTime)
      {
        this._toTime = _toTime;
      }

    public DateTime getToTime()
      {
        return _toTime;
      }

    public void setFromDistanceNm(int _fromDistanceNm)
      {
        this._fromDistanceNm = _fromDistanceNm;
          // Storing a value always clears the flag, so any int, including 0 or a negative number,
          // counts as set.
          this._fromDistanceNmNull=false;
      }

    public int getFromDistanceNm()
      {
          // Throws instead of returning the stored int, which may be the initial 0 or a value left
          // over from before setFromDistanceNmNull().
          if ( _fromDistanceNmNull ) {
              throw new UndefinedPrimitiveFieldException("fromDistanceNm");
          }
        return _fromDistanceNm;
      }

    public void setFromDistanceNmNull()
      {
        // Only raises the flag; the old int stays in the field and is still copied by
        // deepCopyAttributes. Example: setFromDistanceNm(40) then setFromDistanceNmNull() leaves
        // isFromDistanceNmNull() true and getFromDistanceNm() throwing, while the field still
        // holds 40.
        this._fromDistanceNmNull = true;
      }
    public boolean isFromDistanceNmNull()
      {
        return this._fromDistanceNmNull;
      }

    public void setToDistanceNm(int _toDistanceNm)
      {
        this._toDistanceNm = _toDistanceNm;
          this._toDistanceNmNull=false;
      }

    public int getToDistanceNm()
      {
          // Same rule as getFromDistanceNm: an unset value throws UndefinedPrimitiveFieldException
          // naming the attribute.
          if ( _toDistanceNmNull ) {
              throw new UndefinedPrimitiveFieldException("toDistanceNm");
          }
        return _toDistanceNm;
      }

    public void setToDistanceNmNull()
      {
        this._toDistanceNmNull = true;
      }
    public boolean isToDistanceNmNull()
      {
        return this._toDistanceNmNull;
      }

    public void setFromFl(int _fromFl)
      {
        // As with the distances, setting a flight level clears its null flag; setFromFlNull()
        // later restores the unset state without erasing the value.
        this._fromFl = _fromFl;
          this._fromFlNull=false;
      }

    public int getFromFl()
      {
          if ( _fromFlNull ) {
              throw new UndefinedPrimitiveFieldException("fromFl");
          }
        return _fromFl;
      }

    public void setFromFlNull()
      {
        this._fromFlNull = true;
      }
    public boolean isFromFlNull()
      {
        return this._fromFlNull;
      }

    public void setToFl(int _toFl)
      {
        this._toFl = _toFl;
          this._toFlNull=false;
      }

    public int getToFl()
      {
          // Callers should check isToFlNull() first, because reading an unset flight level throws.
          if ( _toFlNull ) {
              throw new UndefinedPrimitiveFieldException("toFl");
          }
        return _toFl;
      }

    public void setToFlNull()
      {
        this._toFlNull = true;
      }
    public boolean isToFlNull()
      {
        return this._toFlNull;
      }

    /**
     * Constant hash code, so that objects equal under the deep equals always share the same hash code.
     *
     * @return the hash code for this object.
     */
    public int hashCode()
        {
            // No field contributes, so changing any attribute after the object is placed in a
            // hash-based collection leaves its hash unchanged; every instance hashes to 0.
            int code = 0;

      return code;
    }


    /**
     * Default equals method for a model object. This only considers the class inheritance and the field data, but not any other
     * delta based details. They method defined here prepares for and calls the <code>deepEquals</code> method.
     *
     * @param o the object which will be tested against.
     *
     * @return true if the two objects are equal in the sense of the definition of the real object as exchanged as opposed to represented
     * in memory.
     */

    public final boolean equals(Object o)
      {
        // A null argument fails instanceof and yields false. Any ComplexModelObject is passed on
        // to deepEquals with a fresh IEM EqualsContext, and deepEquals makes the class check.
        if (o instanceof ComplexModelObject )
        {
          return deepEquals((ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ));
        }

        return false;
      }

    /**
     * Fixed NM version 24.0.0, used by the validate overloads that take no version; a static
     * field, so it is initialised with the class before any of those methods can run.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds an IEM context with ValidationContext.DEFAULT and the given role, then validates
        // against the explicit version.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Implementation of ModelObject.validate method
     *
     * Validates this class, its attributes and any associative classes against the current NM version.
     *
     * @param context
     *
     * @return a (nullable) validation object
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o)
    {
        // Uses a new IEM DeltaContext for each call, so visited marks are not carried over between
        // top-level delta calls.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Returns a deep copy of this object.
     *
     * @return a deep copy of this object
     */
    public VerticalAirspaceProfileExtentElement copy()
    {
        // Each call gets a new IEM CopyContext and returns a new instance built by deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject to, EqualsContext context)
    {
        // The identity check returns true at once for the same instance and skips the attribute
        // comparisons.
        boolean equals = this == to;

        // An instanceof test lets subclasses through, while any other ComplexModelObject stays
        // unequal.
        if (!equals && to instanceof VerticalAirspaceProfileExtentElement)
        {
            final VerticalAirspaceProfileExtentElement that = (VerticalAirspaceProfileExtentElement)to;
            // The && chain stops at the first differing attribute, in the order fromTime, toTime,
            // fromDistanceNm, toDistanceNm, fromFl, toFl. The int engines receive both the value
            // and the null flag of each side, so they see whether each side is set and not only
            // the stored int. The trailing true lets every attribute line end with &&.
            equals =
                Engine.instance._fromTime.deepEquals(this._fromTime, that._fromTime, context) &&

                Engine.instance._toTime.deepEquals(this._toTime, that._toTime, context) &&

                Engine.instance._fromDistanceNm.deepEquals(this._fromDistanceNm, this._fromDistanceNmNull, that._fromDistanceNm, that._fromDistanceNmNull, context) &&

                Engine.instance._toDistanceNm.deepEquals(this._toDistanceNm, this._toDistanceNmNull, that._toDistanceNm, that._toDistanceNmNull, context) &&

                Engine.instance._fromFl.deepEquals(this._fromFl, this._fromFlNull, that._fromFl, that._fromFlNull, context) &&

                Engine.instance._toFl.deepEquals(this._toFl, this._toFlNull, that._toFl, that._toFlNull, context) &&

                true;
        }

        return equals;
    }

    /**
     * Implementation of ModelObject.validate method
     *
     * Validates this class, its attributes and any associative classes.
     *
     * @param context the context for the Validation of this instance and any associative classes
     * @param version  the (nullable) NM Version against which to perform the validation
     * @return a (nullable) validation object
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A context that has already seen this object returns the stored result, so objects
        // reached more than once in one validation are not validated twice.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked before validateClass runs, so a path that leads back to it
            // during validation takes the visited branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, which marks the object as validated
            // without errors.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates this class.
     * Called indirectly by validate() method.  {@link #validate(selveria.cfmu.common.em.engine.ValidateContext)}
     *
     * @param context
     * @param version the (nullable) version to be used to check NM support
     *
     * @return a (nullable) validation object
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Check support first.
        //
        if (!isSupportedBy(version))
        {
            // isSupportedBy returns true for every version in this class, so this error is never
            // created here.
            error = new ClassTypeValidationError();

            error.setUnsupportedVersion(version.format(3));
        }

        // Validates any attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both element-level and grouped error inputs are null, so only the version check and the
        // attribute errors can end up in the result.
        String[] emElementErrorsStr = null;

        // Bulk up the final result
        //
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Merges the version error and the attribute errors under this type id; the result may
        // still be null when neither produced anything.
        error = ClassTypeEngine.add(this.typeId(),
                                         error,
                                         attributeValidationErrorList,
                                         emElementErrorsStr,
                                         validationErrorsStr);

        return error;
    }

    /**
     * Internal convenience method to validate all identified attributes.
     *
     * @return ValidationError for the attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Validation of attributes
        //
        List<AttributeValidationError> errors = null;


                // errors starts as null, and each AttributeEngine.add call receives and returns
                // the running list, so the result is whatever the six calls accumulate and may be
                // null.
                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._fromTime.validate(
                            this._fromTime, context, version));

                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._toTime.validate(
                            this._toTime, context, version));

                // The int attributes pass their null flag next to the value, so the engine can
                // check presence and not just the stored number.
                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._fromDistanceNm.validate(
                            this._fromDistanceNm, this._fromDistanceNmNull, context, version));

                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._toDistanceNm.validate(
                            this._toDistanceNm, this._toDistanceNmNull, context, version));

                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._fromFl.validate(
                            this._fromFl, this._fromFlNull, context, version));

                errors =
                    AttributeEngine.add(
                        errors,

                        Engine.instance._toFl.validate(
                            this._toFl, this._toFlNull, context, version));

           return errors;
    }

    public VerticalAirspaceProfileExtentElement deepCopy(CopyContext context)
    {
        // The copy starts from the no-argument constructor, with all flags true, and
        // deepCopyAttributes then overwrites every field, flags included.
        VerticalAirspaceProfileExtentElement copy = new VerticalAirspaceProfileExtentElement();
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(VerticalAirspaceProfileExtentElement copy, CopyContext context)
    {
        // The DateTime values go through their attribute engine with the shared CopyContext; the
        // engine returns Object, hence the cast.
        copy._fromTime = (
            DateTime) Engine.instance._fromTime.deepCopy(
                this._fromTime, context);

        copy._toTime = (
            DateTime) Engine.instance._toTime.deepCopy(
                this._toTime, context);

          // The ints are copied by value together with their flags, so an unset attribute stays
          // unset in the copy even if a stale value sits behind it.
          copy._fromDistanceNm = this._fromDistanceNm;
          copy._fromDistanceNmNull = this._fromDistanceNmNull;

          copy._toDistanceNm = this._toDistanceNm;
          copy._toDistanceNmNull = this._toDistanceNmNull;

          copy._fromFl = this._fromFl;
          copy._fromFlNull = this._fromFlNull;

          copy._toFl = this._toFl;
          copy._toFlNull = this._toFlNull;

    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The memo key is the pair of this object and o, so the same object compared against two
        // different partners is tracked separately.
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(pair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(pair);
        }
        else
        {
            context.setVisited(pair);

            // Comparing against null gives a delta that only records the null change: left (this)
            // is not null, right (o) is null.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                // Different type ids give a delta holding just the two type ids; the attributes
                // are not compared.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids are equal at this point, and the cast depends on that meaning o is
                // an instance of this class.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                    (VerticalAirspaceProfileExtentElement)o, context);

                // A null list means no attribute differs, so delta stays null and the method
                // returns null for equal objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(this.typeId());

                    AttributeDelta[] deltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(deltas);

                    delta.setAttributeDeltas(deltas);
                }

            }

            // Only non-null deltas are stored, so a pair with no differences is marked visited but
            // gets no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(VerticalAirspaceProfileExtentElement to, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID; without one, every attribute is compared with the
        // engines' own delta method.
        ClassDeltaPolicy classPolicy  = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas =
                    AttributeEngine.add(
                        deltas,

                        Engine.instance._fromTime.delta(
                            this._fromTime, to._fromTime, context));

                deltas =
                    AttributeEngine.add(
                        deltas,

                        Engine.instance._toTime.delta(
                            this._toTime, to._toTime, context));

                    // The ternary boxes the int or substitutes null, so the engine sees an unset
                    // attribute as null rather than 0. Example: this.fromDistanceNm set to 40 and
                    // the other side unset gives delta(40, null, context).
                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._fromDistanceNm.delta(
                                this._fromDistanceNmNull ? null : this._fromDistanceNm, to._fromDistanceNmNull ? null : to._fromDistanceNm, context));

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._toDistanceNm.delta(
                                this._toDistanceNmNull ? null : this._toDistanceNm, to._toDistanceNmNull ? null : to._toDistanceNm, context));

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._fromFl.delta(
                                this._fromFlNull ? null : this._fromFl, to._fromFlNull ? null : to._fromFl, context));

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._toFl.delta(
                                this._toFlNull ? null : this._toFl, to._toFlNull ? null : to._toFl, context));
        }
        else
        {
                // With a policy, only attributes the policy contains are compared, each with the
                // TypeDeltaAlgorithm the policy supplies for it; attributes left out add no delta.
                if (classPolicy.containsAttribute(Attributes.fromTime))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.fromTime);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._fromTime.delta(
                                this._fromTime, to._fromTime, algo, context));
                }

                if (classPolicy.containsAttribute(Attributes.toTime))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.toTime);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._toTime.delta(
                                this._toTime, to._toTime, algo, context));
                }

                if (classPolicy.containsAttribute(Attributes.fromDistanceNm))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.fromDistanceNm);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._fromDistanceNm.delta(
                                this._fromDistanceNmNull ? null : this._fromDistanceNm, to._fromDistanceNmNull ? null : to._fromDistanceNm, algo, context));
                }

                if (classPolicy.containsAttribute(Attributes.toDistanceNm))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.toDistanceNm);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._toDistanceNm.delta(
                                this._toDistanceNmNull ? null : this._toDistanceNm, to._toDistanceNmNull ? null : to._toDistanceNm, algo, context));
                }

                if (classPolicy.containsAttribute(Attributes.fromFl))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.fromFl);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._fromFl.delta(
                                this._fromFlNull ? null : this._fromFl, to._fromFlNull ? null : to._fromFl, algo, context));
                }

                if (classPolicy.containsAttribute(Attributes.toFl))
                {
                    TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.toFl);

                    deltas =
                        AttributeEngine.add(
                            deltas,

                            Engine.instance._toFl.delta(
                                this._toFlNull ? null : this._toFl, to._toFlNull ? null : to._toFl, algo, context));
                }

        }

        return deltas;
    }

    /**
     * The constants name the six attributes, serve as keys for ClassDeltaPolicy lookups, and
     * identify each AttributeEngine built in Engine.initialise.
     */
    public enum Attributes
        implements
         Versioned {
        fromTime,
        toTime,
        fromDistanceNm,
        toDistanceNm,
        fromFl,
        toFl;

        public boolean isSupportedBy(NMVersion version)
          {
            // Every attribute reports support for every version, null included.
            return true;
          }
      }

    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, which is why validateClass never records an unsupported-version error for
        // this class.
        return true;
    }


    //~ Inner Classes ----------------------------------------------------------------------------------------------------------------

    public static class Engine
          extends
           ClassEngine {
            /**
             * Single shared engine created when the class loads, with isAbstract and isFinal both
             * false; every outer-class operation reads its attribute engines through this
             * instance.
             */
            public static final
             Engine instance = new Engine(VerticalAirspaceProfileExtentElement.class, false, false);

        /**
         * The six attribute engine fields are assigned only in initialise, and deepEquals,
         * validateAttributes, deepCopyAttributes and deltaAttributes dereference them.
         */
        public AttributeEngine<Attributes> _fromTime;

        public AttributeEngine<Attributes> _toTime;

        public AttributeEngine<Attributes> _fromDistanceNm;

        public AttributeEngine<Attributes> _toDistanceNm;

        public AttributeEngine<Attributes> _fromFl;

        public AttributeEngine<Attributes> _toFl;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
              {
                super((Class) type, isAbstract, isFinal);
              }

        protected void initialise()
          {
            // The superclass initialisation runs first, before the attribute engines are built.
            super.initialise();

            // One affectingContexts set is created and passed to all six AttributeEngine
            // constructors, so they share that single set instance.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

            // The DateTime attributes use a class type engine that wraps DateTime.Engine.instance,
            // and each attribute gets its own instance.
            final TypeEngine defaultEngine =
                new ClassTypeEngine<DateTime>(DateTime.Engine.instance);

            // Each attribute gets its own empty contextual engine and optionality maps, so no
            // context-specific engine or presence rule is set up here.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap();

            this._fromTime =
                new AttributeEngine(
                    Attributes.fromTime,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


            final TypeEngine defaultEngine1 =
                new ClassTypeEngine<DateTime>(DateTime.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap();

            this._toTime =
                new AttributeEngine(
                    Attributes.toTime,
                    true,
                    defaultEngine1,
                    contextualEngines1,
                    contextualOptionality1,
                    affectingContexts);


            // Each of the four int attributes gets its own IntTypeEngine built with the same
            // arguments.
            final TypeEngine defaultEngine2 =
                new IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap();

            this._fromDistanceNm =
                new AttributeEngine(
                    Attributes.fromDistanceNm,
                    true,
                    defaultEngine2,
                    contextualEngines2,
                    contextualOptionality2,
                    affectingContexts);


            final TypeEngine defaultEngine3 =
                new IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
                new HashMap();

            this._toDistanceNm =
                new AttributeEngine(
                    Attributes.toDistanceNm,
                    true,
                    defaultEngine3,
                    contextualEngines3,
                    contextualOptionality3,
                    affectingContexts);


            final TypeEngine defaultEngine4 =
                new IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 =
                new HashMap();

            this._fromFl =
                new AttributeEngine(
                    Attributes.fromFl,
                    true,
                    defaultEngine4,
                    contextualEngines4,
                    contextualOptionality4,
                    affectingContexts);


            final TypeEngine defaultEngine5 =
                new IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 =
                new HashMap();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 =
                new HashMap();

            this._toFl =
                new AttributeEngine(
                    Attributes.toFl,
                    true,
                    defaultEngine5,
                    contextualEngines5,
                    contextualOptionality5,
                    affectingContexts);


          }


        /**
         * {@link selveria.cfmu.common.em.engine.ClassEngine#create()}
         */
        public VerticalAirspaceProfileExtentElement create()
          {
            // Factory method: returns a new instance with both DateTime fields null and all four
            // int attributes unset.
            return new VerticalAirspaceProfileExtentElement();
          }
      }
  }
