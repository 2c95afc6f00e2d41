package selveria.cfmu.cua.config.editable.common2;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ColourValue describes the amount of red, green, blue and alpha in a colour, using a value for each of these four
 * colour channels.
 */
public final class ColourValue implements ModelClass {

    /**
     * The version of serialization written.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The current version of NM to use for create, validation and delta methods when no version is supplied as a
     * parameter.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * The unique, qualified name String for the associated class holding this type's valuers.
     */
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_ColourValue";

    /**
     * Attributes is an enumeration of all the attributes that make up this class. When the NM version increases, or the
     * NM version used for validation changes, this enum may no longer be entirely supported. So care should be taken
     * when using Attributes to always check whether a performed operation is appropriate for the Attribute and NM
     * version in use.
     */
    public static enum Attributes implements Versioned {

        red,

        green,

        blue,

        alpha;

        /**
         * <b>Description copied from interface Versioned</b><br>
         * Returns <code>true</code> if the object is supported by the specified NM version.
         * 
         * @param version the version of NM that must support the object
         * @return <code>true</code> if the object is supported by the specified NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Each of the four attributes reports support for every NM version.
            return true;
        }
    }

    /**
     * red describes the quantity of red.
     */
    private int _red;

    /**
     * Flag inidicating whether red is null
     */
    private boolean _redNull = true;

    /**
     * green describes the quantity of green.
     */
    private int _green;

    /**
     * Flag inidicating whether green is null
     */
    private boolean _greenNull = true;

    /**
     * blue describes the quantity of blue.
     */
    private int _blue;

    /**
     * Flag inidicating whether blue is null
     */
    private boolean _blueNull = true;

    /**
     * alpha describes the opacity of the colour.
     */
    private int _alpha;

    /**
     * Flag inidicating whether alpha is null
     */
    private boolean _alphaNull = true;

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * An implementation of this <code>typeId()</code> method should return the unique, qualified name of an Exchange
     * Model class.
     *
     * @return the unique, qualified name of an Exchange Model class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * an implementation of this <code>deltaId()</code> method should return an ID object such that two
     * ComplexModelObjects that were logically equivalent prior to the current change set and logically equivalent
     * after the current change set should return Objects where <code>deltaIdA.equals(deltaIdB)</code> is true.
     * <p>
     * For Entity Identified objects this method should determine if the object is new or unchanged between the two
     * version of a value object.
     * <p>
     * For value objects this method should return <code>this</code>.
     * <p>
     * For property model objects this method should return the id of the property.
     *
     * @return the id of <code>this</code>.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method returns the appropriate type Id of <code>this</code> based on the class that is invoking this method.
     * This method is used for classes that have no adapters. <br>
     * For derived classes that have no adapters then the type Id when serialized is the type id of the base class.
     * 
     * @param invokerClass the class invoking this method
     * @return the type Id of <code>this</code> instance
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the value for the red attribute to the integer argument <code>red</code>.
     *
     * @param red the integer value to which the red attribute is set.
     */
    public void setRed(int red) {
        // Setting a value clears the null flag. A fresh instance has all four flags true, so every
        // getter throws until its setter has run.
        _red = red;
        _redNull = false;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns the current value for the red attribute.
     *
     * <b>NOTE</b><br>
     * Do not use if the attribute value <b>isRedNull()</b>.<br>
     *
     * @return the integer value of the red attribute.
     * @throws UndefinedPrimitiveFieldException if the value is null
     */
    public int getRed() {
        // The flag, not the int, decides presence: 0 is a storable value, so a zero field on its
        // own cannot mean unset.
        if (_redNull) {
            throw new UndefinedPrimitiveFieldException("red");
        }
        return _red;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the red attribute to null.
     */
    public void setRedNull() {
        // Only the flag changes. The old number stays in _red, is copied by deepCopyAttributes and
        // is handed to deepEquals next to the flag, but getRed and deltaAttributes never return or
        // compare it.
        _redNull = true;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns <code>true</code> if the attribute value of red is set to null.
     *
     * @return true If the attribute value is null.
     */
    public boolean isRedNull() {
        return _redNull;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the value for the green attribute to the integer argument <code>green</code>.
     *
     * @param green the integer value to which the green attribute is set.
     */
    public void setGreen(int green) {
        _green = green;
        _greenNull = false;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns the current value for the green attribute.
     *
     * <b>NOTE</b><br>
     * Do not use if the attribute value <b>isGreenNull()</b>.<br>
     *
     * @return the integer value of the green attribute.
     * @throws UndefinedPrimitiveFieldException if the value is null
     */
    public int getGreen() {
        if (_greenNull) {
            throw new UndefinedPrimitiveFieldException("green");
        }
        return _green;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the green attribute to null.
     */
    public void setGreenNull() {
        _greenNull = true;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns <code>true</code> if the attribute value of green is set to null.
     *
     * @return true If the attribute value is null.
     */
    public boolean isGreenNull() {
        return _greenNull;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the value for the blue attribute to the integer argument <code>blue</code>.
     *
     * @param blue the integer value to which the blue attribute is set.
     */
    public void setBlue(int blue) {
        _blue = blue;
        _blueNull = false;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns the current value for the blue attribute.
     *
     * <b>NOTE</b><br>
     * Do not use if the attribute value <b>isBlueNull()</b>.<br>
     *
     * @return the integer value of the blue attribute.
     * @throws UndefinedPrimitiveFieldException if the value is null
     */
    public int getBlue() {
        if (_blueNull) {
            throw new UndefinedPrimitiveFieldException("blue");
        }
        return _blue;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the blue attribute to null.
     */
    public void setBlueNull() {
        _blueNull = true;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns <code>true</code> if the attribute value of blue is set to null.
     *
     * @return true If the attribute value is null.
     */
    public boolean isBlueNull() {
        return _blueNull;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the value for the alpha attribute to the integer argument <code>alpha</code>.
     *
     * @param alpha the integer value to which the alpha attribute is set.
     */
    public void setAlpha(int alpha) {
        _alpha = alpha;
        _alphaNull = false;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns the current value for the alpha attribute.
     *
     * <b>NOTE</b><br>
     * Do not use if the attribute value <b>isAlphaNull()</b>.<br>
     *
     * @return the integer value of the alpha attribute.
     * @throws UndefinedPrimitiveFieldException if the value is null
     */
    public int getAlpha() {
        if (_alphaNull) {
            throw new UndefinedPrimitiveFieldException("alpha");
        }
        return _alpha;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method sets the alpha attribute to null.
     */
    public void setAlphaNull() {
        _alphaNull = true;
    }

    /**
     * <b>Description copied from interface ImmutableModelClass</b><br>
     * This method returns <code>true</code> if the attribute value of alpha is set to null.
     *
     * @return true If the attribute value is null.
     */
    public boolean isAlphaNull() {
        return _alphaNull;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so equal instances always share a hash code whatever
        // deepEquals compares.
        int code = 0;

        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // A null or non-model argument fails instanceof and returns false; other model types reach
        // deepEquals, which matches only a ColourValue.
        if (o instanceof ComplexModelObject) {
            // A fresh IEM equals context is made for each call.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    @Override
    public final ClassTypeValidationError validate(final String role) {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method checks to see if <code>this</code> is still valid against <code>version</code> (i.e. its underlying
     * static attribute values comply with all cardinality, uniqueness and associated constraints for the specified
     * version).
     * 
     * @param version the version of the exchange model to validate against.
     * @return Errors describing problems found; may not be <code>null</code>
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * This method checks to see if <code>this</code> is still valid (i.e. its underlying static attribute values comply
     * with all cardinality, uniqueness and associated constraints).
     * 
     * @param context the validation context that both carries state and denotes the identity of the type state of the
     *            context
     * @return Errors describing problems found; may not be <code>null</code>
     */
    public ClassTypeValidationError validate(final ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
        // Without a context, the delta runs under a fresh IEM context with no class policies
        // supplied by this call.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ColourValue copy() {
        // Each copy uses its own IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares <code>this</code> with <code>o</code> attribute by attribute.
     * 
     * @param o the object to compare against
     * @param context the equals context used for the comparison
     * @return <code>true</code> if <code>o</code> is the same instance or a ColourValue with equal attributes
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // The same instance is equal without comparing any channels.
        boolean equals = (this == o);

        // Channels are compared in the order red, green, blue, alpha, and the comparison stops at
        // the first mismatch. Each comparison receives the null flags, so an unset channel is
        // distinguished from one holding the same number.
        if (!equals && o instanceof ColourValue) {
            ColourValue that = (ColourValue) o;
            equals = Engine.instance._red.deepEquals(
                                                     this._red,
                                                     this._redNull,
                                                     that._red,
                                                     that._redNull,
                                                     context)
                && Engine.instance._green.deepEquals(
                                                     this._green,
                                                     this._greenNull,
                                                     that._green,
                                                     that._greenNull,
                                                     context)
                && Engine.instance._blue.deepEquals(
                                                    this._blue,
                                                    this._blueNull,
                                                    that._blue,
                                                    that._blueNull,
                                                    context)
                && Engine.instance._alpha.deepEquals(
                                                     this._alpha,
                                                     this._alphaNull,
                                                     that._alpha,
                                                     that._alphaNull,
                                                     context);
        }

        return equals;
    }

    /**
     * Handles validation for the class placing each occurrence visited in the supplied context and firing off
     * validation on any direct member attributes and individual sub elements of the sub lists. All visited ModelObject
     * instances must have their details stored in the supplied context as they are visited. This allows supplementary
     * validation to be carried out after complete validation has fired off. For example an inverse check on
     * associations of included objects with the containing class can be run as a post validation phase.
     * <p>
     * The version of the NM may be more relaxed than the element type if the minor version did not break compatibility
     * e.g. the version of the element is 5.3, but the NM version is 5.4.
     * 
     * @param context the validation context that both carries state and denotes the identity of the type of the context
     * @param version the version of the exchange model to validate against.
     * @return Errors describing problems found; may not be <code>null</code>
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // An instance already visited in this context returns the error stored on its first visit,
        // which may be null. This avoids repeated work and recursion through shared references.
        if (context.wasVisited(this)) {
            // this instance was already validated.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The instance is marked before validateClass runs, so a re-entrant visit takes the
            // cached branch.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, which means no problems were found.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Checks <code>this</code> class and all sub classes and thier references are still valid (i.e. their underlying
     * static attribute values comply with all cardinality, uniqueness and associated constraints).
     * 
     * @param context the validation context that both carries state and denotes the identity of the type of the context
     * @param version the version of the exchange model to validate against.
     * @return Errors describing problems found; may not be <code>null</code>
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this branch never creates an error, and
        // error stays null unless an attribute check fails.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // All four channels are always checked, and each check receives its null flag alongside
        // the value.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // This class produces no element errors and no keyed errors, so both are passed as null;
        // ClassTypeEngine.add builds the combined result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Checks validity for attributes owned directly by the this class.
     * 
     * @param context the validation context that both carries state and denotes the identity of the type of the context
     * @param version the version of the exchange model to validate against.
     * @return BasicValidationEvent List of validation errors for attributes
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        // AttributeEngine.add starts from a null list and returns the list to carry forward, so
        // its result must be reassigned on every line.
        errors = AttributeEngine.add(errors, Engine.instance._red.validate(_red, _redNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._green.validate(_green, _greenNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._blue.validate(_blue, _blueNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._alpha.validate(_alpha, _alphaNull, context, version));

        return errors;
    }

    /**
     * <b>Description copied from interface ModelObject</b><br>
     * Creates an object of the same type as <code>this</code> such that the two objects are logically identical.
     * 
     * @see #copy()
     * 
     * @return the copied object
     */
    public ColourValue deepCopy(final CopyContext context) {
        // The new instance starts with every flag true; deepCopyAttributes then overwrites every
        // field, flags included.
        ColourValue copy = new ColourValue();

        this.deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Helper method to perform attribute level copying.
     * 
     * @param copy The instance that any deep copy attributes of <code>this</code> will be copied into.
     * @param context the copy context that describes the coping policies all copy operations are to take place under.
     *            <code>context</code> also carries state used to ensure identity integrity exists for any
     *            <code>ModelObject</code> instances visited during the processing of this copy operation.
     */
    protected void deepCopyAttributes(ColourValue copy, final CopyContext context) {
        // Each value is copied together with its flag, so the copy of an unset channel stays unset
        // and also keeps the leftover number.
        copy._red = this._red;
        copy._redNull = this._redNull;

        copy._green = this._green;
        copy._greenNull = this._greenNull;

        copy._blue = this._blue;
        copy._blueNull = this._blueNull;

        copy._alpha = this._alpha;
        copy._alphaNull = this._alphaNull;
    }

    /**
     * This method builds the full difference between this instance and its <code>o</code> parameter. If this instance
     * is logically identical to the <code>o</code> parameter then null is returned.
     * 
     * @param o the instance to build differences against
     * @param context the delta context that describes the delta policies all delta operations are to take place under.
     *            <code>context</code> also carries state used to ensure identity integrity exists for any
     *            <code>ModelObjects</code> visited during the processing of this delta operation.
     * @return The full delta difference between two ColourValue instances; may be null if the two instances have no
     *         differences
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        // prevents infinite recursion by ensuring a block is placed around the algorithm
        if (context.wasVisited(identityPair)) {
            // data requested has already been found so return cached item
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before the comparison, so a cyclic visit of the same pair
            // takes the cached branch.
            context.setVisited(identityPair);
            // Left FALSE and right TRUE record that this side is present and o is absent.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Equal type ids are taken to mean that o is a ColourValue; any other class
                // reporting this TYPE_ID would throw ClassCastException here.
                ColourValue that = (ColourValue) o;

                List<AttributeDelta> attributeDeltaList = this.deltaAttributes(that, context);

                // A null list means no compared channel differs, so delta stays null and logically
                // identical instances give null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, although the pair was marked visited either way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Helper method to perform attribute level deltas.
     * 
     * @param that The instance that <code>this</code> delta attributes will be delta'd against
     * @param context the delta context that describes the delta policies all delta operations are to take place under.
     *            <code>context</code> also carries state used to ensure identity integrity exists for any
     *            <code>ModelObjects</code> visited during the processing of this delta operation.
     * @return List the result of delta'ing the attributes; may be <code>null</code> if there are no differences
     */
    protected List<AttributeDelta> deltaAttributes(final ColourValue that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by TYPE_ID; when there is none, all four channels are compared
        // with the default algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        // if there is no custom delta policy configuration for the object then just re-use the existing logic
        if (classPolicy == null) {
            // An unset channel is passed as null rather than its leftover int, so unset and 0 are
            // told apart. For example, red unset on this and red set to 0 on that compares null
            // with 0 and yields a delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._red.delta(
                                                                            this._redNull ? null
                                                                                         : this._red,
                                                                            that._redNull ? null
                                                                                         : that._red,
                                                                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._green.delta(
                                                                              this._greenNull ? null
                                                                                             : this._green,
                                                                              that._greenNull ? null
                                                                                             : that._green,
                                                                              context));
            deltas = AttributeEngine.add(deltas, Engine.instance._blue.delta(
                                                                             this._blueNull ? null
                                                                                           : this._blue,
                                                                             that._blueNull ? null
                                                                                           : that._blue,
                                                                             context));
            deltas = AttributeEngine.add(deltas, Engine.instance._alpha.delta(
                                                                              this._alphaNull ? null
                                                                                             : this._alpha,
                                                                              that._alphaNull ? null
                                                                                             : that._alpha,
                                                                              context));
        } else {
            // With a policy present, only the attributes it lists are compared, each with the
            // policy's own algorithm. A channel the policy leaves out gives no delta even when its
            // values differ.
            if (classPolicy.containsAttribute(Attributes.red)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.red);
                deltas = AttributeEngine.add(deltas, Engine.instance._red.delta(
                                                                                this._redNull ? null
                                                                                             : this._red,
                                                                                that._redNull ? null
                                                                                             : that._red,
                                                                                algorithm,
                                                                                context));
            }

            if (classPolicy.containsAttribute(Attributes.green)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.green);
                deltas = AttributeEngine.add(deltas, Engine.instance._green.delta(
                                                                                  this._greenNull ? null
                                                                                                 : this._green,
                                                                                  that._greenNull ? null
                                                                                                 : that._green,
                                                                                  algorithm,
                                                                                  context));
            }

            if (classPolicy.containsAttribute(Attributes.blue)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.blue);
                deltas = AttributeEngine.add(deltas, Engine.instance._blue.delta(
                                                                                 this._blueNull ? null
                                                                                               : this._blue,
                                                                                 that._blueNull ? null
                                                                                               : that._blue,
                                                                                 algorithm,
                                                                                 context));
            }

            if (classPolicy.containsAttribute(Attributes.alpha)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alpha);
                deltas = AttributeEngine.add(deltas, Engine.instance._alpha.delta(
                                                                                  this._alphaNull ? null
                                                                                                 : this._alpha,
                                                                                  that._alphaNull ? null
                                                                                                 : that._alpha,
                                                                                  algorithm,
                                                                                  context));
            }
        }

        return deltas;
    }

    /**
     * <b>Description copied from interface Versioned</b><br>
     * Returns <code>true</code> if the object is supported by the specified NM version.
     * 
     * @param version the version of NM that must support the object
     * @return <code>true</code> if the object is supported by the specified NM version.
     */
    public boolean isSupportedBy(NMVersion version) {
            // This returns true for every version, so validateClass never records an
            // unsupported-version error.
            return true;
    }

    /**
     * Engine is the type engine for ColourValue
     */
    public static final class Engine extends ClassEngine {

        /**
         * instance is the singleton instance for the ColourValue engine.
         */
        public static final Engine instance = new Engine(ColourValue.class, false, true);

        /**
         * _red is the AttributeEngine for red on a ColourValue instance.
         * 
         * @see ColourValue#setRed
         * @see ColourValue#getRed
         * @see ColourValue#setRedNull
         * @see ColourValue#isRedNull
         */
        public AttributeEngine<ColourValue.Attributes> _red;

        /**
         * _green is the AttributeEngine for green on a ColourValue instance.
         * 
         * @see ColourValue#setGreen
         * @see ColourValue#getGreen
         * @see ColourValue#setGreenNull
         * @see ColourValue#isGreenNull
         */
        public AttributeEngine<ColourValue.Attributes> _green;

        /**
         * _blue is the AttributeEngine for blue on a ColourValue instance.
         * 
         * @see ColourValue#setBlue
         * @see ColourValue#getBlue
         * @see ColourValue#setBlueNull
         * @see ColourValue#isBlueNull
         */
        public AttributeEngine<ColourValue.Attributes> _blue;

        /**
         * _alpha is the AttributeEngine for alpha on a ColourValue instance.
         * 
         * @see ColourValue#setAlpha
         * @see ColourValue#getAlpha
         * @see ColourValue#setAlphaNull
         * @see ColourValue#isAlphaNull
         */
        public AttributeEngine<ColourValue.Attributes> _alpha;

        /**
         * Engine constructor. This is protected as only <code>instance</code> should be used.
         *
         * @param abstractFlag <code>true</code> if a class is abstract.
         * @param finalFlag <code>true</code> if a class is final.
         */
        protected Engine(final Class<?> type, final boolean abstractFlag, final boolean finalFlag) {
            // The raw Class cast passes the given type to the ClassEngine constructor.
            super((Class) type, abstractFlag, finalFlag);
        }

        /**
         * <b>Description copied from class ClassEngine</b><br>
         * Initialises this ColourValue engine with attribute information.
         */
        protected void initialise() {
            // The base initialisation runs before the attribute engines are built.
            super.initialise();

            // define attribute for value
            java.util.Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The int engine is given the bounds 0 and 256; every channel repeats the same bounds.
            TypeEngine defaultEngine =
                    new IntTypeEngine(
                                      0,
                                      256,
                                      false,
                                      false);
            java.util.Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // The red engine receives the shared affectingContexts set together with the maps
            // built just above.
            _red = new AttributeEngine<ColourValue.Attributes>(
                                                               ColourValue.Attributes.red,
                                                               false,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts);

            // A new int engine and new maps are built for each channel, so no two attribute
            // engines share them; affectingContexts is the one set shared by all four.
            defaultEngine = new IntTypeEngine(
                                              0,
                                              256,
                                              false,
                                              false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _green = new AttributeEngine<ColourValue.Attributes>(
                                                                 ColourValue.Attributes.green,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);

            defaultEngine = new IntTypeEngine(
                                              0,
                                              256,
                                              false,
                                              false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _blue = new AttributeEngine<ColourValue.Attributes>(
                                                                ColourValue.Attributes.blue,
                                                                false,
                                                                defaultEngine,
                                                                contextualEngines,
                                                                contextualOptionality,
                                                                affectingContexts);

            defaultEngine = new IntTypeEngine(
                                              0,
                                              256,
                                              false,
                                              false);
            contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _alpha = new AttributeEngine<ColourValue.Attributes>(
                                                                 ColourValue.Attributes.alpha,
                                                                 false,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts);
        }

        /**
         * This method creates a new ColourValue.
         *
         * @return a new ColourValue instance with no attributes set
         */
        public ColourValue create() {
            // The new instance has all four channels unset.
            return new ColourValue();
        }
    }
}
